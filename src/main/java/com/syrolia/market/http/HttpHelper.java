/*
 * Runs each request on its own new thread with HttpURLConnection, appends the parameters' query
 * string to the address for any method, and reads the whole body as UTF-8 text. Non-2xx codes and
 * any other exception become an HttpException, and the outcome is posted to the main thread for
 * the callback.
 */
package com.syrolia.market.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.libdrawlottery.util.SmbUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：在后台线程发出请求，结果在主线程交给 HttpCallBack
 */
public final class HttpHelper {

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whatever thread posts them.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private HttpHelper() {
	}

	/** 请求结果回调（主线程） */
	public interface HttpCallBack {
		void onSuccess(String result);

		void onFailure(HttpException error, String msg);
	}

	/** 分页请求的参数：第 currPage 页（从 1 起），每页 pageSize 条 */
	public static RequestParams pageParams(int currPage, int pageSize) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("currPage", String.valueOf(currPage));
		params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
		return params;
	}

	/** 参数拼在地址后 */
	public static void send(final HttpMethod method, final String url, final RequestParams params,
			final HttpCallBack callBack) {
		// One unpooled thread per call with no cancellation; callers check their own state when
		// the reply arrives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = request(method, url, params);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}, "HttpHelper").start();
	}

	private static String request(HttpMethod method, String url, RequestParams params) throws HttpException {
		String query = params == null ? "" : params.getQueryString();
		HttpURLConnection conn = null;
		try {
			// For GetRankList.aspx with query currPage=2&pageSize=10, this gives
			// GetRankList.aspx?currPage=2&pageSize=10; an address that already contains ? gets &
			// instead.
			String target = query.length() > 0 ? url + (url.contains("?") ? "&" : "?") + query : url;
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method.name());
			int code = conn.getResponseCode();
			// A 404 or 500 becomes an HttpException with that code and the server's message, so
			// onSuccess only sees 2xx bodies.
			if (code < 200 || code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			byte[] body = SmbUtils.readBytes(in);
			in.close();
			return new String(body, "UTF-8");
		} catch (HttpException e) {
			throw e;
		} catch (Exception e) {
			throw new HttpException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
