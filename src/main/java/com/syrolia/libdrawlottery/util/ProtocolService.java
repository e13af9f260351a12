package com.syrolia.libdrawlottery.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import jcifs.smb.SmbRandomAccessFile;

/**
 * 通讯处理接口
 */
public interface ProtocolService {
	/**
	 * 通过http的post返回网络数据请求，这里返回json字符串
	 * 
	 * @param connectTimeOut
	 *            连接时限
	 * @param readTimeOut
	 *            反应时限
	 * @param paramMap
	 *            post参数
	 * @return json字符串
	 */
	public abstract String postRequest(int connectTimeOut, int readTimeOut, Map<String, Object> paramMap);

	/**
	 * post 文件信息，接收服务器返回的数据以字符串解析
	 */
	public abstract String postRequestFile(int connectTimeOut, int readTimeOut, Map<String, Object> paramMap) throws IOException;

	/**
	 * get请求
	 */
	public abstract String getRequest(String url, Map<String, Object> paramMap);

	/**
	 * 根据url加载图片，这里针对一些可能有些平台url的请求不一样，需要重写，
	 * 
	 * @param imgUrl
	 *            图片的url
	 * @return bitmap图片
	 */
	public abstract Bitmap loadImageFromUrl(String imgUrl);

	/**
	 * 发送post请求
	 * 
	 * @param timeOutConnection
	 *            连接时限
	 * @param timeOutSocket
	 *            读取时限
	 * @param param
	 *            post参数
	 */
	public String sendPostRequest(int timeOutConnection, int timeOutSocket, Map<String, Object> param);

	/**
	 * Plain fetch of a URL's body as a string.
	 */
	public abstract String getStringByUrl(String url);

	/**
	 * 创建随机访问文件 用于断点续传下载
	 * 
	 * @param urll
	 * @param startPos
	 *            开始位置
	 */
	public SmbRandomAccessFile createDownloadRandomAccessFile(String urll, long startPos);
	
	/**
	 * 创建文件输入流 用于断点续传下载
	 * 
	 * @param networkUrl
	 * @param startPos
	 *            开始位置
	 * @throws IOException
	 */
	public InputStream createDownloadInputStream(String networkUrl, long startPos) throws IOException;
}
