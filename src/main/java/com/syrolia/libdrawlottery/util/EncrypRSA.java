package com.syrolia.libdrawlottery.util;

import java.io.IOException;

/**
 * Stand-in: the key asset would be decoded here. No decoder and no key are provided; every call
 * is refused, so SmbUtils.getKey() returns an empty key.
 */
public class EncrypRSA {

	public static byte[] dencrypt(byte[] data) throws IOException {
		// Always throws; callers must handle the IOException, since no bytes are ever returned.
		throw new IOException("key decoding is not available");
	}
}
