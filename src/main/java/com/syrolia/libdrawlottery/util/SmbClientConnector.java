/*
 * Serves file reads from an SMB share through the ProtocolService interface, building every SMB
 * path as the static SMB_ROOT followed by the caller's path. SMB_ROOT is filled in by
 * SmbUtils.isExistsDisk, so the share lookup has to succeed before these paths point anywhere
 * useful. When an SMB read throws SmbException, the methods call isExistsDisk to look the share up
 * again and repeat the read once; other failures are logged and give null. One method issues an
 * HTTP range request instead, and three request methods are stubs that return null.
 */
package com.syrolia.libdrawlottery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbRandomAccessFile;

public class SmbClientConnector implements ProtocolService {

	/**
	 * Shared, mutable root URL with no trailing slash, so callers' paths are expected to begin
	 * with "/"; every method here and in SmbUtils reads it at call time.
	 */
	public static String SMB_ROOT = "";

	@Override
	public SmbRandomAccessFile createDownloadRandomAccessFile(String path, long pos) {
		SmbRandomAccessFile randomAccessFile = null;
		try {
			Log.i(SMB_ROOT + path);
			SmbFile smbFile = new SmbFile(SMB_ROOT + path);
			// A missing or zero-length file gives null instead of an open handle.
			if (!smbFile.exists() || smbFile.length() == 0) {
				return randomAccessFile;
			}
			randomAccessFile = new SmbRandomAccessFile(smbFile, "r");
			// Positions the handle at byte offset pos so a download can resume where it stopped.
			randomAccessFile.seek(pos);

		} catch (SmbException e) {
			try {
				// the share may have moved, look it up again and retry once
				if (SmbUtils.isExistsDisk()) {
					Log.i(SMB_ROOT + path);
					SmbFile smbFile = new SmbFile(SMB_ROOT + path);
					// The retry only opens the file when the refreshed root shows it present and
					// non-empty; otherwise null is returned.
					if (smbFile.exists() && smbFile.length() != 0) {
						randomAccessFile = new SmbRandomAccessFile(smbFile, "r");
						randomAccessFile.seek(pos);
					}
				}
				e.printStackTrace();
			} catch (Throwable e1) {
				// retry failures are ignored
			}
		} catch (Throwable e2) {
			// other failures return whatever was opened so far
		}

		return randomAccessFile;
	}

	@Override
	public InputStream createDownloadInputStream(String urlAddress, long pos) throws IOException {

		URL url = new URL(urlAddress);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestMethod("GET");
		// Asks the server for everything from pos onward, e.g. pos 500 sends "bytes=500-"; connect
		// and read each time out after 5000 ms.
		conn.setRequestProperty("Range", "bytes=" + pos + "-");
		InputStream inputStream = conn.getInputStream();
		inputStream = new BufferedInputStream(inputStream);

		return inputStream;

	}

	@Override
	public String sendPostRequest(int timeOutConnection, int timeOutSocket, Map<String, Object> params) {
		// Stub: always returns null.
		return null;
	}

	@Override
	public String getStringByUrl(String url) {
		// Stub: always returns null.
		return null;
	}

	@Override
	public String getRequest(String url, Map<String, Object> params) {
		// Stub: always returns null.
		return null;
	}

	@Override
	public Bitmap loadImageFromUrl(String urlPath) {
		Bitmap bitmap = null;
		InputStream is = null;
		ByteArrayOutputStream outStream = null;
		try {
			SmbFile file = new SmbFile(SMB_ROOT + urlPath);
			is = new SmbFileInputStream(file);
			outStream = new ByteArrayOutputStream(1024 * 4);
			byte[] buffer = new byte[1024 * 4];
			int len = 0;
			// Copies the whole file into memory in 4 KB chunks before decoding, since
			// BitmapFactory decodes from the byte array here.
			while ((len = is.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
				outStream.flush();
			}
			is.close();
			// An empty file leaves bitmap null.
			if (outStream.toByteArray().length != 0) {
				bitmap = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size());
				outStream.close();
			} else {
				outStream.close();
			}
		} catch (OutOfMemoryError e) {
			Log.p(e);
			outStream.reset();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 2 halves width and height, so the decoded bitmap holds a quarter of
			// the pixels.
			opts.inSampleSize = 2;
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size(), opts);
		} catch (Exception e) {
			Log.p(e);
		}
		return bitmap;
	}

	@Override
	public String postRequest(int connectTimeOut, int readTimeOut, Map<String, Object> params) {
		InputStream inputStream = null;
		String result = null;
		try {

			// The file to read comes from the "path" entry of params; the timeouts are not used
			// for SMB.
			SmbFile file = new SmbFile(SMB_ROOT + (String) params.get("path"));
			inputStream = new SmbFileInputStream(file);
			String key = SmbUtils.getKey();
			byte[] bytes = SmbUtils.readBytes(inputStream);
			// The whole file is decrypted with the key that SmbUtils.getKey loads from the app's
			// assets.
			result = DecrypAES.decrypt(key, bytes);
			Log.i("path " + file.getPath() + ",result " + result + ",bytes " + new String(bytes));
		} catch (SmbException e) {
			try {
				// the share may have moved, look it up again and retry once
				if (SmbUtils.isExistsDisk()) {
					SmbFile file = new SmbFile(SMB_ROOT + (String) params.get("path"));
					inputStream = new SmbFileInputStream(file);
					String key = SmbUtils.getKey();
					byte[] bytes = SmbUtils.readBytes(inputStream);
					result = DecrypAES.decrypt(key, bytes);
				}
				e.printStackTrace();
			} catch (Throwable e1) {
				// retry failures are ignored
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes whichever stream was opened last, including the one from the retry branch,
			// because the retry reassigns inputStream.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	@Override
	public String postRequestFile(int connectTimeOut, int readTimeOut, Map<String, Object> params) {
		String result = null;
		InputStream inputStream = null;
		try {
			SmbFile file = new SmbFile(SMB_ROOT + (String) params.get("path"));
			inputStream = new SmbFileInputStream(file);
			byte[] bytes = SmbUtils.readBytes(inputStream);
			// Unlike postRequest, the bytes are not decrypted, only turned into a String with the
			// platform default charset.
			result = new String(bytes);
			Log.i("path " + SmbClientConnector.SMB_ROOT + ",result " + result);
		} catch (SmbException e) {
			try {
				// the share may have moved, look it up again and retry once
				if (SmbUtils.isExistsDisk()) {
					SmbFile file = new SmbFile(SMB_ROOT + (String) params.get("path"));
					inputStream = new SmbFileInputStream(file);
					byte[] bytes = SmbUtils.readBytes(inputStream);
					result = new String(bytes);
				}
				e.printStackTrace();
			} catch (Throwable e1) {
				// retry failures are ignored
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
