/*
 * Maps a path starting with "/" onto Constants.METIDA without that slash; other paths and null
 * pass through.
 */
package com.syrolia.libdrawlottery.util;

/**
 * 18wifi盒子的http通讯：与HttpClientConnector相同，相对路径指向盒子上的文件
 */
public class HttpSpeedClientConnector extends HttpClientConnector {

	@Override
	protected String url(String path) {
		return path != null && path.startsWith("/") ? Constants.METIDA + path.substring(1) : path;
	}
}
