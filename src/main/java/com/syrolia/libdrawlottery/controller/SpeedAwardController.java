/*
 * Fetches lottery data (countdown, prize list, draw result, prize status) on a background HTTP
 * pool and reports each outcome as an Android Message; it also keeps a local list of wins and
 * shows the result dialogs. Replies go to the Handler given through setHandler if there is one,
 * otherwise to the activity. The message's what field carries the outcome: 0 for success, 1 for an
 * exception or a server status of 500, 2 for an empty or other failed reply. A successful
 * countdown or prize-info load sets mIsServerAvailable, which later draw-result requests and image
 * loads check first, so one of those two loads should run before loadAwardResult.
 */
package com.syrolia.libdrawlottery.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.activity.BasicActivity;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.Award.AwardType;
import com.syrolia.libdrawlottery.entity.AwardStatus;
import com.syrolia.libdrawlottery.entity.DrawAward;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.entity.TransDTO;
import com.syrolia.libdrawlottery.util.FileUtils;
import com.syrolia.libdrawlottery.util.HttpClientConnector;
import com.syrolia.libdrawlottery.util.JSONUtils;
import com.syrolia.libdrawlottery.util.Log;
import com.syrolia.libdrawlottery.util.PreferUtil;
import com.syrolia.libdrawlottery.util.ThreadPoolManager;
import com.syrolia.libdrawlottery.view.AwardDialog;
import com.syrolia.libdrawlottery.view.AwardResultDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Callers tell replies apart by what and, except for status replies, by the request tag in arg1.
 */
public class SpeedAwardController extends BasicController<BasicActivity> {
	/**
	 * These request tags travel in arg1 so one receiver can tell which call replied;
	 * loadAwardStatus sends no tag.
	 */
	public static final int AWARD_COUNT_DOWN = 12;
	public static final int AWARD_INFO = 11;
	public static final int AWARD_RESULT = 10;
	/**
	 * Fallback for showing dialogs when mActivity is null.
	 */
	private Context context;
	AwardModel model;
	/**
	 * When set, every reply goes here instead of to the activity.
	 */
	Handler handler;
	/** server is available or not **/
	boolean mIsServerAvailable;

	/**
	 * Used only for log file names; the pattern stops at seconds, so a millisecond timestamp is
	 * appended to keep names apart.
	 */
	private DateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");
	public SpeedAwardController(BasicActivity activity) {
		super(activity);
		model = new AwardModel();
	}

	public void getAwardDownCount() {
		// The model call runs off the calling thread, so the caller gets results only through the
		// message sent below.
		ThreadPoolManager.executeHttpTask(new Runnable() {
			@Override
			public void run() {
				try {
					TransDTO result = model.getAwardDownCount();
					// A non-null reply marks the server as reachable; the flag is only ever set to
					// true in this class.
					if (result != null && !result.equals("-1")) {
						mIsServerAvailable = true;
						if (handler != null)
							handler.obtainMessage(0, AWARD_COUNT_DOWN, 0,
									result).sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(0, AWARD_COUNT_DOWN, result)
									.sendToTarget();
					} else {
						// what=2 with the null reply as obj.
						if (handler != null)
							handler.obtainMessage(2, AWARD_COUNT_DOWN, 0,
									result).sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(2, AWARD_COUNT_DOWN, result)
									.sendToTarget();
					}
				} catch (Exception e) {
					// Any exception from the model gives what=1 with no object, and the exception
					// is only logged.
					if (handler != null)
						handler.obtainMessage(1, AWARD_COUNT_DOWN, 0, null)
								.sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(1, AWARD_COUNT_DOWN, null)
								.sendToTarget();
					Log.p(e);
				}
			}
		});
	}

	public boolean isServerAvailable() {
		return mIsServerAvailable;
	}

	public void loadAwardInfo() {
		ThreadPoolManager.executeHttpTask(new Runnable() {
			public void run() {
				try {
					List<OfflineData> result = model.getAwardInfo();
					// Same outcome mapping as the countdown call, but obj is the prize list.
					if (result != null && !result.equals("-1")) {
						mIsServerAvailable = true;
						if (handler != null)
							handler.obtainMessage(0, AWARD_INFO, 0, result)
									.sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(0, AWARD_INFO, result)
									.sendToTarget();
					} else {
						if (handler != null)
							handler.obtainMessage(2, AWARD_INFO, 0, result)
									.sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(2, AWARD_INFO, result)
									.sendToTarget();
					}
				} catch (Exception e) {
					if (handler != null)
						handler.obtainMessage(1, AWARD_INFO, 0, null)
								.sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(1, AWARD_INFO, null)
								.sendToTarget();
					Log.p(e);
				}
			}
		});
	}

	public void loadAwardResult(final String phoneNumber) {
		ThreadPoolManager.executeHttpTask(new Runnable() {
			public void run() {
				try {
					Pair<TransDTO, DrawAward> result = null;
					// The server is not queried unless an earlier countdown or info load
					// succeeded; otherwise result stays null and the else branch sends what=2.
					if (mIsServerAvailable)
						result = model.getAwardResult(phoneNumber,
								AppStore.getInstance().getResources()
										.getString(R.string.custom_id));
					if (result != null && !result.equals("-1")) {
						TransDTO transDTO = result.first;
						// Status 200 sends the DrawAward (second), status 500 sends the TransDTO
						// with what=1, and any other status sends the TransDTO with what=2.
						if (transDTO.getStatus() == 200) {
							if (handler != null)
								handler.obtainMessage(0, AWARD_RESULT, 0,
										result.second).sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(0, AWARD_RESULT,
										result.second).sendToTarget();
						} else if (transDTO.getStatus() == 500) {
							if (handler != null)
								handler.obtainMessage(1, AWARD_RESULT, 0,
										result.first).sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(1, AWARD_RESULT,
										result.first).sendToTarget();
						} else {
							if (handler != null)
								handler.obtainMessage(2, AWARD_RESULT, 0,
										result.first).sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(2, AWARD_RESULT,
										result.first).sendToTarget();
						}
					} else {
						if (handler != null)
							handler.obtainMessage(2, AWARD_RESULT, 0, null)
									.sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(2, AWARD_RESULT, null)
									.sendToTarget();
					}
				} catch (Exception e) {
					if (handler != null)
						handler.obtainMessage(1, AWARD_RESULT, 0)
								.sendToTarget();
					else if (mActivity != null)
						mActivity.obtainMessage(1, AWARD_RESULT, null)
								.sendToTarget();
					Log.p(e);
				}
			}
		});
	}

	public void loadAwardStatus(final String id, final int index) {
		ThreadPoolManager.executeHttpTask(new Runnable() {
			public void run() {
				try {
					Pair<TransDTO, AwardStatus> result = model
							.getAwardStatus(id);
					if (result != null && !result.equals("-1")) {
						// The caller's index is copied onto the status before the status check, so
						// the receiver can match the reply to the item that asked.
						result.second.SetIndex(index);
						TransDTO transDTO = result.first;
						if (transDTO.getStatus() == 200) {
							// Status replies carry no arg1 tag: what=0 with the AwardStatus,
							// what=1 with null on status 500, what=2 with the AwardStatus
							// otherwise.
							if (handler != null)
								handler.obtainMessage(0, result.second)
										.sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(0, result.second)
										.sendToTarget();
						} else if (transDTO.getStatus() == 500) {
							if (handler != null)
								handler.obtainMessage(1, null).sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(1, null)
										.sendToTarget();
						} else {
							if (handler != null)
								handler.obtainMessage(2, result.second)
										.sendToTarget();
							else if (mActivity != null)
								mActivity.obtainMessage(2, result.second)
										.sendToTarget();
						}
					} else {
						// obj is the model's result unchanged, null when the model returned
						// nothing.
						if (handler != null)
							handler.obtainMessage(2, result).sendToTarget();
						else if (mActivity != null)
							mActivity.obtainMessage(2, result).sendToTarget();
					}
				} catch (Exception e) {
					// An exception gives an empty what=1 message.
					if (handler != null)
						handler.sendEmptyMessage(1);
					else if (mActivity != null)
						mActivity.obtainMessage(1).sendToTarget();
					Log.p(e);
				}
			}
		});
	}

	/**
	 * Writes content to a log file under the cache download directory's error folder and returns
	 * the bare file name, not its path.
	 */
	public String savenfo2File(String content) {
		StringBuffer sb = new StringBuffer();
		sb.append(content);
		String fileName = null;
		try {
			long timeStamp = System.currentTimeMillis();
			fileName = "award-" + formatter.format(new Date()) + "-"
					+ timeStamp + ".log";
			// Without an SD card nothing is written, yet the generated name is still returned;
			// only an exception makes the result null.
			if (FileUtils.hasSDCard()) {
				String path = FileUtils.getCacheDownloadDir() + "error/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try (FileOutputStream fout = new FileOutputStream(path + fileName)) {
					// getBytes uses the platform's default charset.
					byte[] bytes = sb.toString().getBytes();
					fout.write(bytes);
				}
			}
		} catch (Exception e) {
			Log.e("an error occured while writing file...", e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * 
	 * 设置中奖记录
	 * 
	 * @param awardRes
	 */
	public void setAwardRecord(Award awardRes) {
		// Starts empty so a missing or empty stored record still yields a one-item list.
		List<Award> records = new ArrayList<>();
		boolean isExist = false;
		String awardRecord = PreferUtil.getInstance().getAwardRecord();
		if (!TextUtils.isEmpty(awardRecord)) {
			records = JSONUtils.jsonToList(awardRecord);
		}
		for (Award record : records) {
			// Award time is the identity key: a record whose time already exists is not added
			// again, and the unchanged list is written back.
			if (record.getAwardTime().equals(awardRes.getAwardTime())) {
				isExist = true;
			}
		}
		if (!isExist) {
			records.add(awardRes);
		}
		// The whole list is re-serialized and replaces the stored string each time.
		String recordJson = JSONUtils.objectToJson(records);
		PreferUtil.getInstance().setAwardRecord(recordJson);
		Log.i("====award record is====" + recordJson);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private Bitmap loadImageFromUrl(String url) {
		// Returns null without touching the network unless an earlier load marked the server
		// reachable.
		if (mIsServerAvailable) {
			HttpClientConnector connector = new HttpClientConnector();
			return connector.loadImageFromUrl(url);
		}
		return null;
	}

	private void saveToSDCard(Bitmap bitmap, String fileUrl) {
		// Does nothing when no SD card is present.
		if (FileUtils.hasSDCard()) {
			FileUtils.saveToSDCard(bitmap, fileUrl);
		}
	}

	/**
	 * 
	 * 根据奖品数据提示中奖结果
	 * 
	 * @param offlineData
	 * @param awardInfo
	 */
	public void showAwardResult(OfflineData offlineData, DrawAward awardInfo) {
		if (offlineData != null && awardInfo != null) {
			Award award = new Award();
			award.setPrizeId(offlineData.getPrizeId());
			award.setPrizeName(offlineData.getPrizeName());
			award.setLittleImage(offlineData.getLittleImage());
			award.setLogId(awardInfo.getLogId());
			award.setAwardTime(awardInfo.getAwardDay());
			// Prize type 1 maps interface types 0, 1 and 2 to charge, lottery and bigpack; types 2
			// and 3 become thing; any other value leaves the award type unset.
			if (offlineData.getPrizeTypeId() == 1) {
				if (offlineData.getInterfaceTypeId() == 0) {
					award.setAwardType(AwardType.charge);
				} else if (offlineData.getInterfaceTypeId() == 1) {
					award.setAwardType(AwardType.lottery);
				} else if (offlineData.getInterfaceTypeId() == 2) {
					award.setAwardType(AwardType.bigpack);
				}
			} else if (offlineData.getPrizeTypeId() == 2
					|| offlineData.getPrizeTypeId() == 3) {
				award.setAwardType(AwardType.thing);
			}
			// The win is stored before the dialog opens, so it is kept even if no dialog can be
			// shown.
			setAwardRecord(award);
			if (mActivity != null) {
				new AwardResultDialog(mActivity, award).show();
			} else if (context != null) {
				new AwardResultDialog(context, award).show();
			}
		} else {
			// A null prize or draw result shows the plain AwardDialog instead of a result; nothing
			// is shown when both mActivity and context are null.
			if (mActivity != null) {
				new AwardDialog(mActivity, true).show();
			} else if (context != null) {
				new AwardDialog(context, true).show();
			}
		}
	}

	/**
	 * 
	 * 提示中奖结果
	 * 
	 * @param award
	 */
	public void showAwardResult(Award award) {
		if (award != null) {
			// Same storing and dialog order as the overload above, for an Award already built.
			setAwardRecord(award);
			if (mActivity != null) {
				new AwardResultDialog(mActivity, award).show();
			} else if (context != null) {
				new AwardResultDialog(context, award).show();
			}
		} else {
			if (mActivity != null) {
				new AwardDialog(mActivity, true).show();
			} else if (context != null) {
				new AwardDialog(context, true).show();
			}
		}
	}
}
