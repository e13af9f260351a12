/*
 * Reports an app action to the server's AddTaskLog.aspx with a GET request. The query holds the
 * task's type, package, version name, version code, category and source. The request goes through
 * HttpHelper, and its outcome is only logged, so a failure never reaches the caller.
 */
package com.syrolia.market.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.http.HttpHelper;

/**
 * 任务上报: tells the market server what was done with an app (type 2 安装已开始, 3 已打开),
 * with the app's package, version, category and source.
 */
public class TaskManager {
	private static final String TAG = "TaskManager";
	/** 上报地址 */
	static final String TASK_LOG_URL = ApiConfig.HOST + "AddTaskLog.aspx";
	/**
	 * Single shared instance; the class keeps no per-call state.
	 */
	private static final TaskManager instance = new TaskManager();

	public static TaskManager getInstance() {
		return instance;
	}

	public void addTask(final DownLoadTaskInfo info) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("type", String.valueOf(info.getType()));
		params.addQueryStringParameter("packName", info.getPackageName());
		params.addQueryStringParameter("verName", info.getVersionName());
		params.addQueryStringParameter("verCode", String.valueOf(info.getVersionCode()));
		params.addQueryStringParameter("classCode", info.getClassCode());
		params.addQueryStringParameter("source", info.getSource());
		// The callback logs the package name with the response body on success, or with the
		// exception on failure.
		HttpHelper.send(HttpMethod.GET, TASK_LOG_URL, params, new HttpHelper.HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				Logger.debug(TAG, "上报成功 " + info.getPackageName() + " " + result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Logger.error(TAG, "上报失败 " + info.getPackageName(), error);
			}
		});
	}
}
