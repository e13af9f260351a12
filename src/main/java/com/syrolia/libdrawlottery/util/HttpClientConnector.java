/*
 * Implements ProtocolService over HttpURLConnection. Every request goes through open, which
 * applies a default 15-second timeout to any non-positive value, and text replies go through
 * readString, which turns status 400 and up into an IOException. Most public methods catch that
 * and return null; postRequestFile and createDownloadInputStream let it propagate. Parameters
 * travel in a map whose "path" entry is the address, passed through the overridable url method,
 * and whose other non-null entries become form or query pairs.
 */
package com.syrolia.libdrawlottery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import jcifs.smb.SmbRandomAccessFile;

/**
 * http通讯实现，参数"path"为请求地址
 */
public class HttpClientConnector implements ProtocolService {
	private static final int TIME_OUT = 15000;

	@Override
	public String postRequest(int connectTimeOut, int readTimeOut, Map<String, Object> paramMap) {
		return sendPostRequest(connectTimeOut, readTimeOut, paramMap);
	}

	@Override
	public String postRequestFile(int connectTimeOut, int readTimeOut, Map<String, Object> paramMap) throws IOException {
		// Only "path" is used; no body or other parameters are sent, and an error status is thrown
		// to the caller.
		return readString(open(url((String) paramMap.get("path")), connectTimeOut, readTimeOut));
	}

	/** get请求，参数拼接在url后，失败返回null */
	@Override
	public String getRequest(String url, Map<String, Object> paramMap) {
		String query = encode(paramMap);
		// Joins with & when the url already has a query: "/a?x=1" plus "b=2" gives "/a?x=1&b=2";
		// an empty query leaves the url unchanged.
		return getStringByUrl(query.length() > 0 ? url + (url.contains("?") ? "&" : "?") + query : url);
	}

	@Override
	public Bitmap loadImageFromUrl(String imgUrl) {
		try {
			// Uses the address as given, without url(); -1 selects the default timeouts.
			InputStream in = open(imgUrl, -1, -1).getInputStream();
			try {
				// decodeStream returns null for data it cannot decode.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.p(e);
			return null;
		}
	}

	@Override
	public String sendPostRequest(int timeOutConnection, int timeOutSocket, Map<String, Object> param) {
		try {
			// The "path" entry is left out of the body by encode.
			HttpURLConnection conn = open(url((String) param.get("path")), timeOutConnection, timeOutSocket);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(encode(param).getBytes(StandardCharsets.UTF_8));
			out.close();
			return readString(conn);
		} catch (IOException e) {
			Log.p(e);
			return null;
		}
	}

	@Override
	public String getStringByUrl(String url) {
		try {
			return readString(open(url, -1, -1));
		} catch (IOException e) {
			Log.p(e);
			return null;
		}
	}

	/** http没有随机访问文件 */
	@Override
	public SmbRandomAccessFile createDownloadRandomAccessFile(String urll, long startPos) {
		return null;
	}

	@Override
	public InputStream createDownloadInputStream(String networkUrl, long startPos) throws IOException {
		HttpURLConnection conn = open(networkUrl, 5000, 5000);
		// Requests bytes from startPos to the end so a download can resume.
		conn.setRequestProperty("Range", "bytes=" + startPos + "-");
		return new BufferedInputStream(conn.getInputStream());
	}

	/** 请求地址，供子类换成设备上的地址 */
	protected String url(String path) {
		return path;
	}

	private static HttpURLConnection open(String url, int connectTimeOut, int readTimeOut) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeOut > 0 ? connectTimeOut : TIME_OUT);
		conn.setReadTimeout(readTimeOut > 0 ? readTimeOut : TIME_OUT);
		return conn;
	}

	private static String readString(HttpURLConnection conn) throws IOException {
		// getResponseCode performs the request; 4xx and 5xx replies fail before the body is read.
		if (conn.getResponseCode() >= 400) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		try {
			return new String(SmbUtils.readBytes(in), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static String encode(Map<String, Object> paramMap) {
		StringBuilder sb = new StringBuilder();
		if (paramMap != null) {
			for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
				// Example: {path=/a, name=x y, n=1} gives "name=x+y&n=1", in the map's iteration
				// order.
				if ("path".equals(entry.getKey()) || entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
			}
		}
		return sb.toString();
	}
}
