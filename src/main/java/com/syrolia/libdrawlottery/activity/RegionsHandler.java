/*
 * Delivers region list replies from the controller into GetAwardActivity. On what 0 with a
 * non-empty list, the activity's flag decides whether the province, city or block list is replaced
 * with a copy and shown in the matching spinner, and the prompts then switch to the loaded text. A
 * what of 1 or 2 marks the fetch as failed, updates the prompts and shows a long toast.
 */
package com.syrolia.libdrawlottery.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.syrolia.libdrawlottery.entity.RegionsBean;
import com.syrolia.libdrawlottery.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class RegionsHandler extends Handler {
	final GetAwardActivity activity;

	RegionsHandler(GetAwardActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				List<RegionsBean> list = (List<RegionsBean>) msg.obj;
				// A null or empty list changes nothing: getting and the prompts keep their
				// previous state.
				if (list != null && list.size() > 0) {
					if (activity.flag == 0) {
						activity.provinceNameList = new ArrayList<RegionsBean>();
						activity.provinceNameList.clear();
						activity.provinceNameList.addAll(list);
						activity.setRegions(list, activity.flag);
					} else if (activity.flag == 1) {
						activity.cityNameList = new ArrayList<RegionsBean>();
						activity.cityNameList.clear();
						activity.cityNameList.addAll(list);
						activity.setRegions(list, activity.flag);
					} else {
						activity.blockNameList = new ArrayList<RegionsBean>();
						activity.blockNameList.clear();
						activity.blockNameList.addAll(list);
						activity.setRegions(list, activity.flag);
					}
					activity.getting = 2;
					activity.setPrompt();
				}
				break;
			case 1:
				activity.getting = 1;
				activity.setPrompt();
				ViewUtils.showLong(activity.context, "获取省份地址信息失败！");
				break;
			case 2:
				activity.getting = 1;
				activity.setPrompt();
				ViewUtils.showLong(activity.context, "获取省份地址信息失败！");
				break;
		}
	}

}
