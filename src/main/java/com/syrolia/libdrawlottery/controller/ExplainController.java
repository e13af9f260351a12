/*
 * Fetches lottery data on a background HTTP pool and reports each result as a message. It loads
 * the draw statement, one month's winning list in pages of 20, and the prize list sorted by rank.
 * Every task posts to the injected Handler when one is set, otherwise to the activity. The message
 * uses what 0 for data in obj, 1 for a failure and 2 for no data, and carries the caller's flag
 * parsed into arg1. The base URL is a static field set in the constructor, so the newest
 * controller's choice holds for all instances.
 */
package com.syrolia.libdrawlottery.controller;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.libdrawlottery.activity.BasicFragmentActivity;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.entity.TransDTO;
import com.syrolia.libdrawlottery.util.FileUtils;
import com.syrolia.libdrawlottery.util.HttpClientConnector;
import com.syrolia.libdrawlottery.util.JSONUtils;
import com.syrolia.libdrawlottery.util.Log;
import com.syrolia.libdrawlottery.util.NetworkUtil;
import com.syrolia.libdrawlottery.util.SmbUtils;
import com.syrolia.libdrawlottery.util.SpeedUtils;
import com.syrolia.libdrawlottery.util.ThreadPoolManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExplainController extends
		BasicFragmentlController<BasicFragmentActivity> {
	Handler handler;
	static String LOTTERY_URL="http://wap.lottery-host.example/draw/";

	public ExplainController(BasicFragmentActivity activity) {
		super(activity);
		// Both branches overwrite the static field, replacing any value an earlier instance set;
		// each loader appends its request path to it.
		if(NetworkUtil.is18Wifi()){
			LOTTERY_URL="http://wap.lottery-host.example/draw/";
		}else{
			LOTTERY_URL="http://draw.lottery-api.example/";
		}
	}

	/**
	 * 抽奖说明
	 */
	public void loadData(final String flag) {
		// flag must be a numeric string: it is parsed in every branch, including the catch, and
		// returned as arg1 so the receiver can tell requests apart.
		ThreadPoolManager.executeHttpTask(new Runnable() {

			@Override
			public void run() {
				try {
					String url = LOTTERY_URL
							+ "Mobile/V18Market/V1100/GetDrawStatement.aspx";
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("imei", AppStore.mMobileImei);
					params.put("imsi", AppStore.mMobileIMSI);
					// The statement is always requested for the current month, unlike the winning
					// list, which takes the month from the caller.
					params.put("month", FileUtils.getCurrentMonth());
					// The user id comes from SmbUtils or SpeedUtils depending on
					// NetworkUtil.isSmbHeZi.
					if(NetworkUtil.isSmbHeZi()){
						params.put("userid", SmbUtils.getUser());
					}else{
						params.put("userid", SpeedUtils.getUser());
					}
					
					String result = new HttpClientConnector()
							.getRequest(url, params);
					Log.i("result", result);
					TransDTO transDTO = JSONUtils.fromJson(result);
					String data = transDTO.getObj();
					// The payload counts as missing when it is empty or is the literal text null;
					// that case posts what 2 with arg2 1.
					if (TextUtils.isEmpty(data) || "null".equals(data)) {
						if (handler != null)
							handler.obtainMessage(2, Integer.parseInt(flag), 1)
									.sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(2, Integer.parseInt(flag),
									1).sendToTarget();
						return;
					}
					// On success the obj string goes out unparsed as the message object.
					if (handler != null)
						handler.obtainMessage(0, Integer.parseInt(flag), 0,
								data).sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(0, Integer.parseInt(flag), data)
								.sendToTarget();
				} catch (Exception e) {
					// Any exception from the request or parsing ends here and posts what 1.
					if (handler != null)
						handler.obtainMessage(1, Integer.parseInt(flag), 1)
								.sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(1, Integer.parseInt(flag), 1)
								.sendToTarget();
					Log.p(e);
				}

			}
		});
	}

	/**
	 * 中奖记录
	 * 
	 * @param start 已加载的条数,每页20条
	 */
	public void loadData(final String flag, final int start, final String month) {
		ThreadPoolManager.executeHttpTask(new Runnable() {

			@Override
			public void run() {
				try {
					String url = LOTTERY_URL
							+ "Mobile/V18Market/V1100/GetWinningList.aspx";
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("imei", AppStore.mMobileImei);
					params.put("imsi", AppStore.mMobileIMSI);
					params.put("month", month);
					if(NetworkUtil.isSmbHeZi()){
						params.put("userid", SmbUtils.getUser());
					}else{
						params.put("userid", SpeedUtils.getUser());
					}
					// Converts the count already loaded into a 1-based page: start 0 gives page 1,
					// start 40 gives page 3, and start 25 also gives page 2.
					params.put("currPage", start / 20 + 1);
					params.put("pageSize", 20);
					String result = new HttpClientConnector()
							.getRequest(url, params);
					Log.i("url=" + url + ",result=" + result);
					TransDTO transDTO = JSONUtils.fromJson(result);
					// The envelope's obj is itself JSON text; its inner obj field holds the Award
					// array, parsed through a TypeToken so Gson builds a List<Award>.
					JSONObject jsonObj = new JSONObject(transDTO.getObj());
					@SuppressWarnings("serial")
					List<Award> data = JSONUtils.fromJson(
							jsonObj.optString("obj"),
							new TypeToken<List<Award>>() {
							});
					// A missing list is reported as no data; an empty page goes on as data, so the
					// list can tell an empty month from a last page.
					if (data == null) {
						if (handler != null)
							handler.obtainMessage(2, Integer.parseInt(flag), 1)
									.sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(2, Integer.parseInt(flag),
									1).sendToTarget();
						return;
					}
					if (handler != null)
						handler.obtainMessage(0, Integer.parseInt(flag), 0,
								data).sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(0, Integer.parseInt(flag), data)
								.sendToTarget();
				} catch (Exception e) {
					if (handler != null)
						handler.obtainMessage(1, Integer.parseInt(flag), 1)
								.sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(1, Integer.parseInt(flag), 1)
								.sendToTarget();
					Log.p(e);
				}

			}
		});
	}

	/**
	 * 奖品信息
	 */
	public void loadAward(final String flag) {
		ThreadPoolManager.executeHttpTask(new Runnable() {

			@Override
			public void run() {
				try {
					Log.d("","加载奖品22");
					// Prize data comes from AwardModel rather than from LOTTERY_URL.
					AwardModel model = new AwardModel();
					List<OfflineData> award = model.getAwardInfo();
					
					// A missing or empty list is reported as no data.
					if (award == null || award.isEmpty()) {
						if (handler != null)
							handler.obtainMessage(2, Integer.parseInt(flag), 1)
									.sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(2, Integer.parseInt(flag),
									1).sendToTarget();
						return;
					}
					// Sorting happens on this worker thread, before the list is handed to the UI
					// side.
					awardSort(award);
					if (handler != null)
						handler.obtainMessage(0, Integer.parseInt(flag), 0,
								award).sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(0, Integer.parseInt(flag),
								award).sendToTarget();
				} catch (Exception e) {
					if (handler != null)
						handler.obtainMessage(1, Integer.parseInt(flag), 1)
								.sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(1, Integer.parseInt(flag), 1)
								.sendToTarget();
					Log.p(e);
				}

			}
		});
	}
	/**
	 * Sorts the list in place, ascending by prize rank, so ranks 3, 1, 2 become 1, 2, 3;
	 * Collections.sort is stable, so equal ranks keep their order.
	 */
	public void awardSort(List<OfflineData> offlineDatas){
		Collections.sort(offlineDatas, new Comparator<OfflineData>() {

			@Override
			public int compare(OfflineData offlineData1, OfflineData offlineData2) {
				return offlineData1.getPrizeRank()-offlineData2.getPrizeRank();
			}
		});
	}
	/**
	 * Once set, the handler takes priority over the activity for all later messages; passing null
	 * routes them back to the activity.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
