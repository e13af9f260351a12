/*
 * Requests the category list and reports only through SortFragment's handler, putting the parsed
 * list in the message object for the fragment to read from the message.
 */
package com.syrolia.market.model;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.entity.Category;
import com.syrolia.market.fragment.SortFragment;
import com.syrolia.market.http.HttpHelper;
import com.syrolia.market.utils.JsonHelper;

import java.util.List;

/**
 * 分类页数据：从服务器取分类列表，交给 SortFragment 的 handler（0 列表，1 数据错误，2 请求失败）
 */
public class SortFragmentModel {
	private final SortFragment fragment;

	public SortFragmentModel(SortFragment fragment) {
		this.fragment = fragment;
	}

	public void loadAppData() {
		HttpHelper.send(HttpMethod.GET, ApiConfig.CATEGORY_URL, null, new HttpHelper.HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				// A null from JsonHelper, as opposed to a failed request, is what separates the
				// two error messages.
				List<Category> list = JsonHelper.parseList(result, new TypeToken<List<Category>>() {});
				if (list != null) {
					fragment.handler.obtainMessage(0, list).sendToTarget();
				} else {
					fragment.handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				fragment.handler.sendEmptyMessage(2);
			}
		});
	}
}
