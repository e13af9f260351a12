/*
 * Runs the award screen's network requests on ThreadPoolManager threads through a shared
 * AwardModel. Each result goes back as a Message, either to the handler given to setHandler or,
 * when that is null, to the owning activity; getRegions instead replies to the handler passed in.
 * The class also captures the window as a bitmap scaled to 480 by 800 and inserts it into
 * MediaStore. It keeps a JSON list of awards in preferences. The handler field is read on pool
 * threads, so set it before starting a request to route that request's reply.
 */
package com.syrolia.libdrawlottery.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.syrolia.libdrawlottery.activity.GetAwardActivity;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.BigPack;
import com.syrolia.libdrawlottery.entity.Lottery;
import com.syrolia.libdrawlottery.entity.RegionsBean;
import com.syrolia.libdrawlottery.entity.TransDTO;
import com.syrolia.libdrawlottery.util.JSONUtils;
import com.syrolia.libdrawlottery.util.PreferUtil;
import com.syrolia.libdrawlottery.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Result messages: 0 = success, 2 = no data, 1 = error.
 */
public class GetAwardController extends BasicController<GetAwardActivity> {

	public GetAwardController(GetAwardActivity activity) {
		super(activity);
	}

	/**
	 * Shared by every background task, so the model's calls may run on several pool threads at
	 * once.
	 */
	AwardModel model = new AwardModel();
	/**
	 * Null means replies go to mActivity; getRegions ignores this field and uses its own
	 * parameter.
	 */
	Handler handler;

	/**
	 * 截屏方式1——从window上截取当前屏幕bitmap
	 */
	final Bitmap screenShot() {
		// Reads the decor view's drawing cache, drops the status bar rows and scales the rest,
		// returning a new bitmap for saveImage.
		View rootView = mActivity.getWindow().getDecorView();

		rootView.setDrawingCacheEnabled(true);
		rootView.buildDrawingCache();
		Bitmap drawingCache = rootView.getDrawingCache();
		Rect rect = new Rect();
		mActivity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		Bitmap bmp;
		// The top of the visible frame is the status bar height, so cropping starts below it.
		int statusBarHeight = rect.top;
		int width = drawingCache.getWidth();
		int height = drawingCache.getHeight();
		Matrix matrix = new Matrix();
		// The scale uses the full height, but only height minus the status bar is drawn. A
		// 1080x1920 cache with a 72 px bar gives 1080*0.444=480 wide and 1848*0.4167≈770 tall, not
		// 800.
		matrix.postScale(((float) 480) / width, ((float) 800) / height);

		bmp = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width,
				height - statusBarHeight, matrix, true);

		// The cache is released only after createBitmap has produced bmp from it.
		rootView.destroyDrawingCache();
		return bmp;
	}

	/**
	 * Sends what 0 means when the model returns true and what 2 means when it returns false,
	 * carrying the boolean as the message object; any exception sends 1 with no object.
	 */
	public void feedbackServer(final String logId, final String username,
			final String address, final String tel) {
		ThreadPoolManager.executeHttpTask(new Runnable() {

			@Override
			public void run() {
				try {
					boolean info = model.feedBackServer(logId, username,
							address, tel);
					if (info) {
						if (handler != null)
							handler.obtainMessage(0, info)
									.sendToTarget();
						else
							mActivity.obtainMessage(0, info)
									.sendToTarget();
					} else {
						if (handler != null)
							handler.obtainMessage(2, info)
									.sendToTarget();
						else
							mActivity.obtainMessage(2,
									info).sendToTarget();
					}
				} catch (Exception e) {
					if (handler != null)
						handler.obtainMessage(1)
								.sendToTarget();
					else
						mActivity.obtainMessage(1)
								.sendToTarget();
				}

			}
		});
	}

	public void getBigPackInfo(final String logId, String tel) {
		ThreadPoolManager.executeHttpTask(new Runnable() {

			@Override
			public void run() {
				try {
					// The tel argument is ignored here and an empty string is sent instead.
					TransDTO basicBean = model.getLotteryInfo(logId, "");
					// The response is wrapped twice: the outer DTO's obj is itself a DTO JSON,
					// whose obj holds the BigPack JSON.
					TransDTO data = JSONUtils.fromJson(basicBean.getObj());
					// An empty inner payload or an empty JSON array is reported as an error (1),
					// not as no data (2).
					if (!TextUtils.isEmpty(data.getObj())
							&& !data.getObj().equals("[]")) {
						BigPack bigPack = JSONUtils.fromJson(data.getObj(),
								new TypeToken<BigPack>() {
								});
						if (null != bigPack) {
							if (handler != null)
								handler.obtainMessage(0,
										bigPack).sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(0,
										bigPack).sendToTarget();
						} else {
							// Reached only when parsing yields null; the message then carries a
							// null object.
							if (handler != null)
								handler.obtainMessage(2,
										bigPack).sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(2,
										bigPack).sendToTarget();
						}
					} else {
						if (handler != null)
							handler.obtainMessage(1)
									.sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(1)
									.sendToTarget();
					}
				} catch (Exception e) {
					if (handler != null)
						handler.obtainMessage(1)
								.sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(1)
								.sendToTarget();
				}
			}
		});
	}

	/**
	 * Same decoding and reply rules as getBigPackInfo, but the caller's tel is passed through and
	 * the inner payload becomes a Lottery.
	 */
	public void getLotteryInfo(final String logId, final String tel) {
		ThreadPoolManager.executeHttpTask(new Runnable() {

			@Override
			public void run() {
				try {
					TransDTO basicBean = model.getLotteryInfo(logId, tel);
					TransDTO data = JSONUtils.fromJson(basicBean.getObj());
					if (!TextUtils.isEmpty(data.getObj())
							&& !data.getObj().equals("[]")) {
						Lottery lottery = JSONUtils.fromJson(data.getObj(),
								new TypeToken<Lottery>() {
								});
						if (null != lottery) {
							if (handler != null)
								handler.obtainMessage(0,
										lottery).sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(0,
										lottery).sendToTarget();
						} else {
							if (handler != null)
								handler.obtainMessage(2,
										lottery).sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(2,
										lottery).sendToTarget();
						}
					} else {
						if (handler != null)
							handler.obtainMessage(1)
									.sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(1)
									.sendToTarget();
					}
				} catch (Exception e) {
					if (handler != null)
						handler.obtainMessage(1)
								.sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(1)
								.sendToTarget();
				}
			}
		});
	}

	/**
	 * Replies only to the given handler. A null list becomes code 2 and an exception code 1.
	 */
	public void getRegions(final int parentRegionId, final Handler handler) {
		ThreadPoolManager.executeHttpTask(new Runnable() {

			@Override
			public void run() {
				try {
					List<RegionsBean> regionlist = model
							.GetRegions(parentRegionId);
					if (regionlist != null)
						handler.obtainMessage(0, regionlist)
								.sendToTarget();
					else
						handler.obtainMessage(2,
								regionlist).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(1).sendToTarget();
				}
			}
		});
	}

	public void saveImage() {
		// screenShot reads the window's views, so it runs here on the UI thread; the pool thread
		// only saves the capture.
		final Bitmap bm = screenShot();
		ThreadPoolManager.executeHttpTask(new Runnable() {

			@Override
			public void run() {
				// Saves the screenshot taken on the calling thread with a fixed title and
				// description.
				MediaStore.Images.Media.insertImage(
						mActivity.getContentResolver(), bm, "中奖图片", "彩票信息");
				if (Environment.getExternalStorageDirectory() != null) {
					// Asks the media scanner to scan the external storage root so gallery apps pick
					// up the inserted image.
					mActivity.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
									+ Environment.getExternalStorageDirectory())));
				}
			}
		});
	}

	/**
	 * Unlike screenShot, keeps the status bar and scales the whole window to exactly 480x800
	 * before saving. Only exceptions on the calling thread are caught here; failures inside the
	 * pool task are not.
	 */
	public void screenShot2() {
		try {

			View rootView = mActivity.getWindow().getDecorView();

			rootView.setDrawingCacheEnabled(true);
			rootView.buildDrawingCache();
			// The drawing cache is copied and destroyed on the calling thread; the pool thread
			// scales and saves the copy.
			Bitmap drawingCache = rootView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
			// Destroying the cache is possible here because the task works on the ARGB_8888 copy.
			rootView.destroyDrawingCache();
			ThreadPoolManager.executeHttpTask(new Runnable() {

				@Override
				public void run() {

					Bitmap bmp;
					int width = drawingCache.getWidth();
					int height = drawingCache.getHeight();
					Matrix matrix = new Matrix();
					matrix.postScale(((float) 480) / width,
							((float) 800) / height);
					bmp = Bitmap.createBitmap(drawingCache, 0, 0, width,
							height, matrix, true);
					MediaStore.Images.Media.insertImage(
							mActivity.getContentResolver(), bmp, "中奖图片", "彩票信息");
					if (Environment.getExternalStorageDirectory() != null) {
						mActivity.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
										.parse("file://"
												+ Environment
														.getExternalStorageDirectory())));
					}
				}
			});

		} catch (Exception e) {

		}

	}

	/**
	 * Affects requests whose tasks read the field after this call.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Loads the stored award list, removes every entry whose logId matches, re-adds the given
	 * award only if something was removed, and writes the list back. With stored [A(1), B(2)], an
	 * award with logId 2 yields [A(1), new award]. An award with logId 3 leaves the list as it
	 * was, so new awards are never appended here.
	 */
	public void updateAwardRecord(Award award) {

		List<Award> localRecord = new ArrayList<Award>();
		String records = PreferUtil.getInstance().getAwardRecord();
		// A missing or empty preference keeps the empty list, so the write below stores an empty
		// JSON array.
		if (!TextUtils.isEmpty(records))
			localRecord = JSONUtils.jsonToList(records);
		boolean flag = false;
		for (Iterator<Award> iterator = localRecord.iterator(); iterator
				.hasNext();) {
			Award record = iterator.next();
			// Every match is removed, so duplicate stored entries for one logId collapse into the
			// single re-added award.
			if (award.getLogId() == record.getLogId()) {
				iterator.remove();
				flag = true;
			}
		}
		if (flag)
			localRecord.add(award);
		PreferUtil.getInstance().setAwardRecord(JSONUtils.objectToJson(localRecord));
	}

}
