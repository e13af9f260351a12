/*
 * Picks a connector from NetworkUtil's stored flags: SMB when both the wifi-mode and isSmbHeZi
 * flags are set, the speed HTTP connector with wifi mode alone, and plain HTTP otherwise.
 */
package com.syrolia.libdrawlottery.util;

/**
 * 这个使用工厂类根据平台要求返回不同的ProtocolService，创建对象，主要是供通讯层调用
 */
public class ProtocolFactory {

	/**
	 * 这个获取http实例，这个供公共请求调用
	 */
	public static ProtocolService getHttpService() {
		return new HttpClientConnector();
	}

	/**
	 * 根据当前网络模式返回不同网络请求
	 */
	public static ProtocolService getProtocolService() {
		if (NetworkUtil.is18WifiMode()) {
			if (NetworkUtil.isSmbHeZi()) {
				return new SmbClientConnector();
			}
			return new HttpSpeedClientConnector();
		} else {
			return new HttpClientConnector();
		}
	}

}
