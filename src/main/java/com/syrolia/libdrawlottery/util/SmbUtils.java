/*
 * Finds the SMB share that the reads depend on and supplies helpers for reading from it.
 * isExistsDisk lists the shares on one host, or on a second host path if that listing fails, then
 * searches one level of child directories for an entry named zxly/ and saves that entry's parent
 * in SmbClientConnector.SMB_ROOT. isHasData and the retry branches in SmbClientConnector rely on
 * this lookup. getKey RSA-decrypts an asset into the key used for AES decryption, and getUser
 * keeps a user string cached in preferences.
 */
package com.syrolia.libdrawlottery.util;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;

import com.syrolia.libdrawlottery.AppStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import jcifs.smb.SmbFile;

@SuppressLint("SimpleDateFormat")
public class SmbUtils {


	public static String getKey() {
		AssetManager assetManager = AppStore.getInstance().getResources().getAssets();
		String key = "";
		try {
			// Reads the key asset in full, then decrypts it with EncrypRSA; an IOException gives
			// back "".
			InputStream open = assetManager.open("zxly.key");
			byte[] readBytes = SmbUtils.readBytes(open);
			open.close();
			
			key = new String(EncrypRSA.dencrypt(readBytes));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return key;
	}

	public static SmbFile getSmbFile(String fileName) {
		SmbFile file = null;
		try {
			file = new SmbFile(SmbClientConnector.SMB_ROOT + fileName);
			// Listing the directory makes a network round trip, so an unreachable root fails here
			// instead of on a later read.
			file.listFiles();
		} catch (IOException e) {
			try {
				// the share may have moved, look it up again
				if (SmbUtils.isExistsDisk()) {
					file = new SmbFile(SmbClientConnector.SMB_ROOT + fileName);
				}
				e.printStackTrace();
			} catch (Throwable e2) {
				// retry failures are ignored
			}
		}
		return file;
	}

	public static String getUser() {
		// Starts from the cached preference value, which is the only result when
		// NetworkUtil.is18Wifi is false.
		String user = PreferUtil.getInstance().getString("wifi_usr", null);
		Log.e("user1 "+user);
		if(NetworkUtil.is18Wifi()){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("path", "/.18.wifi.user");
			try {
				user = ProtocolFactory.getProtocolService().postRequestFile(-1, -1, map);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("user2 "+user);
			// A null or empty file result falls back to the cached value.
			if (user == null || "".equals(user)) {
				user = PreferUtil.getInstance().getString("wifi_usr", null);
			}
			if (user != null && !"".equals(user)) {
				// Writes the value back so later calls without the share still see it.
				PreferUtil.getInstance().putString("wifi_usr", user);
			}

		}
		return user;

	}

	public static boolean isExistsDisk() {
		SmbFile[] shares = null;
		try {
			// If this listing succeeds, the catch block is skipped and only shares whose path
			// contains "Disk" are searched below.
			shares = new SmbFile("smb://192.168.2.1/").listFiles();
		} catch (IOException e1) {
			Log.p(e1);
			try {
				try {
					// The fallback searches every share's children, without the "Disk" filter used
					// on the first path.
					shares = new SmbFile("smb://guest:guest" + "@" + "192.168.169.1" + "/huaxiayou/").listFiles();
				} catch (IOException e2) {
					return false;
				}
				if (shares.length != 0) {
					for (SmbFile sp : shares) {
						SmbFile[] listFiles = sp.listFiles();
						for (SmbFile smbFile : listFiles) {
							if (smbFile.getName().equals("zxly/")) {
								SmbClientConnector.SMB_ROOT = smbFile.getParent().substring(0,
										smbFile.getParent().length() - 1);
								return true;
							}
						}
					}
				}
			} catch (IOException e) {
				Log.p(e);
				return false;
			}
		}
		try {
			if (shares.length != 0) {
				for (SmbFile sp : shares) {
					if (sp.getPath().contains("Disk")) {
						SmbFile[] listFiles = sp.listFiles();
						for (SmbFile smbFile : listFiles) {
							if (smbFile.getName().equals("zxly/")) {
								SmbClientConnector.SMB_ROOT = smbFile.getParent().substring(0,
										smbFile.getParent().length() - 1);
								return true;
							}
						}
					}
				}
			} else {
				return false;
			}

			// No zxly/ entry was found, so SMB_ROOT keeps its earlier value.
			return false;
		} catch (IOException e) {
			Log.p(e);
			return false;
		}
	}

	public static boolean isHasData() {
		boolean isHasData = false;
		if (SmbUtils.isExistsDisk()) {
			try {
				SmbFile smbFile = new SmbFile(SmbClientConnector.SMB_ROOT + "/zxly/");
				// Counts as having data only when the zxly directory lists at least one entry.
				if (smbFile.listFiles().length != 0) {
					isHasData = true;
				}
			} catch (IOException e) {
				Log.p(e);
			}
		}
		return isHasData;

	}

	public static byte[] readBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length = 0;
		// Stops when read returns 0 or -1.
		while ((length = inputStream.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		return out.toByteArray();
	}

	/**
	 * Takes two bytes per character; a last odd byte is dropped.
	 */
	public static String readText(InputStream inputStream) throws IOException {
		byte[] bytes = readBytes(inputStream);
		inputStream.close();

		int[] buffer = new int[bytes.length];
		int[] code = new int[buffer.length / 2];
		char[] chars = new char[buffer.length / 2];

		if (chars.length > 0)
			chars[0] = '\ufffe';
		// decode the bytes as little-endian UTF-16
		for (int i = 0; i + 1 < buffer.length; i += 2) {
			// Turns a signed Java byte into 0 to 255, e.g. -1 becomes 255.
			buffer[i] = bytes[i] >= 0 ? bytes[i] : bytes[i] + 256;
			buffer[i + 1] = bytes[i + 1] >= 0 ? bytes[i + 1] : bytes[i + 1] + 256;

			// Low byte first, so the pair 0x41, 0x00 gives 0x0041, the character 'A'.
			code[i / 2] = buffer[i] + buffer[i + 1] * 256;
			chars[i / 2] = (char) code[i / 2];
		}
		return new String(chars, 0, chars.length);
	}

}
