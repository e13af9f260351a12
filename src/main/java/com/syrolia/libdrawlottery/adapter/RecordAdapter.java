/*
 * Fills a ListView with a user's prize records, showing each row as one of four sections (lottery
 * ticket, phone charge, physical item or gift pack) chosen by the award type. addData reverses the
 * incoming list into awards, then asks SpeedAwardController for the status of each non-lottery
 * award. The answers come back on the handler, are stored in statusMap by row index, and trigger a
 * redraw so getView can print them. Rows that offer an app download are tagged with the package
 * name, "-pack" or "-lottery", and the row position; setProgress later uses that tag to find
 * visible rows and redraw their button or round progress bar. The btn and pb fields are scratch
 * slots that setDownloadStatus fills right before setDownloadBtStatus uses them.
 */
package com.syrolia.libdrawlottery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.activity.GetAwardActivity;
import com.syrolia.libdrawlottery.controller.SpeedAwardController;
import com.syrolia.libdrawlottery.entity.ApkDownloadInfo;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.AwardStatus;
import com.syrolia.libdrawlottery.util.BitmapUtil;
import com.syrolia.libdrawlottery.util.Constants;
import com.syrolia.libdrawlottery.util.ViewUtils;
import com.syrolia.libdrawlottery.view.RoundProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 此类用于 显示领奖记录和抽奖记录 相应的数据
 */
public class RecordAdapter extends BaseAdapter {

	/**
	 * Set once in the constructor; the null checks scattered below guard the uses that depend on
	 * it.
	 */
	Activity mActivity;
	/**
	 * Rows in display order, the reverse of the list given to addData; a list index is both the
	 * row position and the statusMap key.
	 */
	List<Award> awards;

	/**
	 * The list this adapter feeds, searched by view tag in setProgress.
	 */
	private ListView mLv;
	/**
	 * Created with null and then given this adapter's handler, so its status answers arrive as
	 * messages with what 0.
	 */
	private SpeedAwardController saAwardController;
	/**
	 * Point at the views of the row last passed to setDownloadStatus; they are only meaningful
	 * right after that call.
	 */
	private Button btn;
	private RoundProgressBar pb;
	/**
	 * 1-based position in awards of the first lottery award commRervese meets, or 0 while none has
	 * been met; nothing in this class sets it back to 0.
	 */
	private int hasLottery = 0;

	public RecordAdapter(Activity act, ListView listView) {
		mActivity = new WeakReference<Activity>(act).get();
		this.mLv = listView;
		saAwardController = new SpeedAwardController(null);
		saAwardController.setHandler(handler);

		// The field has no initializer, so this always creates the list; getCount then returns 0
		// until addData is called.
		if (awards == null) {
			awards = new ArrayList<Award>();
		}
	}

	/**
	 * 用于判断指定的apk 是否已经安装
	 * 
	 * @param packName 包名
	 */
	private boolean ApkIsInstalled(String packName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed; the
		// catch leaves packageInfo null, so the result is false, as it is when there is no
		// activity.
		PackageInfo packageInfo = null;
		try {
			if (mActivity != null) {
				packageInfo = mActivity.getPackageManager().getPackageInfo(
						packName, 0);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo == null ? false : true;
	}

	/**
	 * 用于复制兑换码到剪切板
	 */
	@SuppressLint("NewApi")
	final void copyTo(String text) {
		// The text is trimmed before copying, so " AB12 " is copied as "AB12"; null text shows a
		// failure message instead, and with no activity nothing is copied.
		if (text != null) {
			if (mActivity != null) {
				ClipboardManager c = (ClipboardManager) mActivity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				c.setText(text.trim());
				Toast.makeText(mActivity, "已复制到剪切板", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			ViewUtils.show(mActivity, "密码复制失败");
		}
	}

	/**
	 * 已安装时打开应用，否则交给系统下载
	 */
	private void downloadLottery(ApkDownloadInfo info) {
		// An installed package is started through its launch intent; otherwise the download path
		// is handed to the system DownloadManager as a request with default settings.
		if (ApkIsInstalled(info.getPackName())) {
			mActivity.startActivity(mActivity.getPackageManager().getLaunchIntentForPackage(info.getPackName()));
		} else if (mActivity != null) {
			((DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE))
					.enqueue(new DownloadManager.Request(Uri.parse(info.getDownloadPath())));
		}
	}

	/**
	 * 用于调用系统 中可以执行分享操作的 软件
	 */
	final void initShareIntent(Award item) {
		// Finds every activity that accepts plain-text ACTION_SEND and keeps only those whose
		// package name contains "tencent" or "weibo", building one intent per kept activity.
		List<ResolveInfo> resInfo = null;

		Intent newIntent = new Intent(Intent.ACTION_SEND);
		newIntent.setType("text/plain");

		if (mActivity != null) {
			PackageManager packageManager = mActivity.getPackageManager();
			resInfo = packageManager.queryIntentActivities(newIntent, 0);
		}

		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();

			for (ResolveInfo resolveInfo : resInfo) {
				Intent target = new Intent(Intent.ACTION_SEND);
				target.setType("text/plain");
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				if (resolveInfo.activityInfo.packageName.contains("tencent")
						|| resolveInfo.activityInfo.packageName
								.contains("weibo")) { // 只处理 腾讯系 和 微博 的分享软件
					// An empty custom_id string resource selects the fixed message; otherwise the
					// resource value is appended to the message text.
					if ("".equals(mActivity.getResources().getString(
							R.string.custom_id))) { // 没有custom_id
						target.putExtra(
								Intent.EXTRA_TEXT,
								"我中奖啦！我在应用商店中抽中了大奖，大家一起加入吧！点击下载下载app,share.example/default3");
					} else { // 有custom_id
						target.putExtra(
								Intent.EXTRA_TEXT,
								"我中奖啦！我在应用商店中抽中了大奖，大家一起加入吧！点击下载下载app,share.example/"
										+ mActivity.getResources()
												.getString(R.string.custom_id));
					}

					// setPackage pins each intent to its own app, so the chooser lists exactly the
					// filtered apps.
					target.setPackage(activityInfo.packageName);
					targetedShareIntents.add(target);
				}
			}

			if (targetedShareIntents.size() > 0) {
				// The first intent becomes the chooser's main target and the rest go in
				// EXTRA_INITIAL_INTENTS; for example, three matches give one target plus two
				// extras. The remove happens before toArray so the first app is not listed twice.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), "分享");
				if (chooserIntent == null) {
					return;
				}
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[] {}));

				try {
					if (mActivity != null) {
						mActivity.startActivity(chooserIntent);
					}
				} catch (ActivityNotFoundException ex) {
					if (mActivity != null) {
						Toast.makeText(mActivity,
								"Can't find sharecomponent to share",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Reached when share apps exist but none of them matched the package filter.
				if (mActivity != null) {
					Toast.makeText(mActivity, "没有相关的分享软件",
							Toast.LENGTH_LONG).show();
				}
			}
		} else {
			if (mActivity != null) {
				Toast.makeText(mActivity, "没有相关的分享软件", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 下载按钮 或者进度条设置
	 * 
	 * @param tip 显示的文字，为空时显示进度条
	 * @param info
	 */
	private void setDownloadBtStatus(String tip, final ApkDownloadInfo info) {
		// A non-empty tip shows the button with that text and hides the bar. An empty tip hides
		// the button, shows the bar at info's progress, and makes a tap on the bar call
		// downloadLottery. info is only read in the empty branch, which is why callers pass null
		// with every other tip.
		if (!"".equals(tip)) {// 设置安装 打开 更新
			pb.setVisibility(View.GONE);
			btn.setVisibility(View.VISIBLE);
			btn.setText(tip);
		} else {// 下载中 设置进度条
			btn.setVisibility(View.GONE);
			pb.setVisibility(View.VISIBLE);
			pb.setProgress(info.getProgress());
			pb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					downloadLottery(info);
				}
			});
		}
	}

	/**
	 * 用于设置下载状态
	 * 
	 * @param layout
	 * @param isLottery 为true时是彩票布局，否则是大礼包布局
	 * @param info
	 */
	private void setDownloadStatus(RelativeLayout layout, boolean isLottery,
			final ApkDownloadInfo info) {
		// The lottery ids are looked up first and replaced by the big-pack ids when isLottery is
		// false; both lookups search only inside the given layout, so it must contain the chosen
		// ids.
		pb = (RoundProgressBar) layout.findViewById(R.id.round_bar);
		btn = (Button) layout.findViewById(R.id.lottery360_download_btn);
		if (!isLottery) {
			btn = (Button) layout.findViewById(R.id.award_big_pack_soft_open_btn);
			pb = (RoundProgressBar) layout.findViewById(R.id.bigpack_round_bar);
		}

		// States not listed here reach default, which keeps the button text getView set earlier
		// ("下载" or "打开") and only makes sure the button, not the bar, is shown.
		switch (info.getDownloadState()) {
		case updateable:
			setDownloadBtStatus("升级", null);
			break;
		case inDownloadQueue:
			setDownloadBtStatus("等待", null);
			break;
		case downloading:
			setDownloadBtStatus("", info);
			break;
		case paused:
			setDownloadBtStatus("继续", null);
			break;
		// A finished download and one being installed both offer the install action.
		case downloadCompleted:
		case installing:
			setDownloadBtStatus("安装", null);
			break;
		case installed:
			setDownloadBtStatus("打开", null);
			break;
		default:
			pb.setVisibility(View.GONE);
			btn.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Holds the span built by the latest setTextSpan call; it is replaced on every call.
	 */
	private SpannableString spS;

	/**
	 * 设置 领取成功状态提示
	 * 
	 * @param lotteryStatus
	 * @param i
	 */
	private void setStatus(TextView lotteryStatus, int i) {
		// Reads statusMap at the row position. Until the handler has stored an answer for this
		// index, the failure text is shown. The 0..5 span colors the five-character label "奖品状态：".
		lotteryStatus.setVisibility(View.VISIBLE);
		if (statusMap.get(i) == null) {
			setTextSpan(0, 5, "奖品状态：获取状态失败！", lotteryStatus);
		} else {
			setTextSpan(0, 5, "奖品状态：" + statusMap.get(i), lotteryStatus);
		}
	}

	/**
	 * 设置字符串 变化
	 * 
	 * @param start
	 * @param end
	 * @param s
	 * @param tv
	 */
	private void setTextSpan(int start, int end, String s, TextView tv) {
		// Colors characters start to end-1 dark gray; SpannableString throws if end exceeds the
		// text length, so each caller here prefixes a five-character label before asking for 0..5.
		// Exclusive flags keep text inserted at either edge uncolored.
		spS = new SpannableString(s);
		spS.setSpan(new ForegroundColorSpan(Color.DKGRAY), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spS);
	}

	/**
	 * 启动指定 url
	 * 
	 * @param url 网址
	 */
	final void starURL(String url) {
		// The URL is opened exactly as given, query string included, even where getView displays
		// it without the query.
		Intent mIntent = new Intent();
		mIntent.setAction(Intent.ACTION_VIEW);
		mIntent.setData(Uri.parse(url));

		// With no activity the URL is silently ignored; a URL that no app opens is told in a toast.
		if (mActivity != null) {
			try {
				mActivity.startActivity(mIntent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(mActivity, "没有可以打开该链接的应用", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Maps a row index to the status text from the controller; addData clears it so answers from
	 * an earlier load are not shown against shifted rows.
	 */
	HashMap<Integer, String> statusMap = new HashMap<Integer, String>();

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the adapter, so
	 * the adapter must be built on a thread with a Looper, such as the main thread, for the redraw
	 * below to run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 奖品状态已加载
				// msg.obj is expected to be an AwardStatus whose index is the row position passed
				// to loadAwardStatus in addData.
				AwardStatus as = (AwardStatus) msg.obj;
				statusMap.put(as.getIndex(), as.getStatus());
				// Re-runs getView for the visible rows so setStatus picks up the new entry.
				RecordAdapter.this.notifyDataSetChanged();
				break;
			}
		}
	};

	public void addData(List<Award> data) {
		// A null or empty list leaves the current awards unchanged, but their status requests are
		// still sent again; the statuses of the last load are dropped, as the indexes may shift.
		statusMap.clear();
		if (data != null && data.size() != 0) {
			commRervese(data);
			notifyDataSetChanged();
		}

		// Lottery awards are skipped because their rows never show a status line. Each other award
		// gets one request tagged with its position, and its logId is turned into a String by
		// concatenation. Any exception is caught per item, so one failure does not stop the
		// remaining requests.
		for (int i = 0; i < awards.size(); i++) {
			try {
				if (awards.get(i).getAwardType() != Award.AwardType.lottery) {
					saAwardController.loadAwardStatus(awards.get(i).getLogId()
							+ "", i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 反序 query出来的数据
	 * 
	 * @param data
	 */
	public void commRervese(List<Award> data) {
		// Rebuilds awards from data, last element first: [A, B, C] becomes [C, B, A]. hasLottery
		// is read right after each add, so it holds the 1-based position of the first lottery
		// appended. For example, data [L1, X, L2] becomes [L2, X, L1] and gives hasLottery 1.
		awards.clear();
		// 数据反序
		for (int i = data.size() - 1; i >= 0; i--) {
			awards.add(data.get(i));
			if (hasLottery == 0
					&& data.get(i).getAwardType() == Award.AwardType.lottery) {
				hasLottery = awards.size();
			}
		}
	}

	@Override
	public int getCount() {
		return awards.size();
	}

	@Override
	public Object getItem(int position) {
		return awards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when addData reorders the
		// list.
		return position;
	}

	/**
	 * Caches a row's child views in the inflated view's tag, so recycled rows skip findViewById.
	 */
	class Holder {
		RelativeLayout chargeLayout;
		RelativeLayout thingLayout;
		RelativeLayout lotteryLayout;
		RelativeLayout bigPackFailToGet;
		RelativeLayout bigPackLayout;
		RelativeLayout getLotterySoftLayout;
		RoundProgressBar roundProgressBar;
		RoundProgressBar bar;
		TextView time;
		TextView awardStatus;
		TextView type;
		TextView chargePhone;
		TextView chargeMessage;
		TextView chargeCost;
		TextView thingMessage;
		TextView thingToGet;
		TextView thingAdress;
		TextView thingAdressS;
		TextView lotteryMM;
		TextView lotteryAccount;
		TextView lotteryTip1;
		TextView lotteryTip2;
		TextView downloadLotteryText;
		TextView bigPackName;
		TextView bigPackSoftText;
		TextView open360;
		TextView open360S;
		Button downLoad;
		Button copyTO;
		Button thingSetAdress;
		Button bigPackCodeCopy;
		Button bigPackSoftOpen;
		ImageView icon;
		ImageView bigPackSoftIcon;
		ImageView lotteryApkIcon;
		ImageView bigPackIcon;
		ImageView thingIcon;
		TextView bigPackCode;
		View line;
		LinearLayout itemLayout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder rc = null;
		// A fresh row is inflated and all its views are looked up once; a recycled row reuses the
		// Holder stored in its tag.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.award_record_list_item2, parent, false); // 获取实例
			rc = new Holder();
			rc.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.award_record_list_item);
			rc.time = (TextView) convertView.findViewById(R.id.award_record_time);
			rc.awardStatus = (TextView) convertView
					.findViewById(R.id.award_record_status_string);
			rc.chargeLayout = (RelativeLayout) convertView
					.findViewById(R.id.award_charge);
			rc.thingLayout = (RelativeLayout) convertView
					.findViewById(R.id.award_thing);
			rc.lotteryLayout = (RelativeLayout) convertView
					.findViewById(R.id.award_lottery);
			rc.bigPackLayout = (RelativeLayout) convertView.findViewById(R.id.award_big_pack);
			rc.bigPackFailToGet = (RelativeLayout) convertView.findViewById(R.id.award_big_pack_fail_to_get);
			rc.line = convertView.findViewById(R.id.records_status_line);
			rc.downLoad = (Button) convertView
					.findViewById(R.id.lottery360_download_btn);
			rc.getLotterySoftLayout = (RelativeLayout) convertView
					.findViewById(R.id.get_lottery_soft_layout);
			rc.open360 = (TextView) convertView.findViewById(R.id.lottery_link_url);
			rc.open360S = (TextView) convertView
					.findViewById(R.id.lottery_link_text);
			rc.bar = (RoundProgressBar) convertView.findViewById(R.id.round_bar);
			rc.copyTO = (Button) convertView.findViewById(R.id.copy_to_cmd);
			rc.lotteryTip1 = (TextView) convertView.findViewById(R.id.award_lottery_text1);
			rc.lotteryTip2 = (TextView) convertView.findViewById(R.id.award_lottery_text2);
			rc.lotteryMM = (TextView) convertView.findViewById(R.id.award_lottery_password);
			rc.lotteryAccount = (TextView) convertView
					.findViewById(R.id.award_lottery_account);
			rc.downloadLotteryText = (TextView) convertView
					.findViewById(R.id.lottery_360_text);
			rc.lotteryApkIcon = (ImageView) convertView.findViewById(R.id.lottery_360_icon);
			rc.chargeCost = (TextView) convertView.findViewById(R.id.charge_cost);
			rc.chargeMessage = (TextView) convertView.findViewById(R.id.award_charge_message);
			rc.chargePhone = (TextView) convertView.findViewById(R.id.award_charge_phone);
			rc.bigPackIcon = (ImageView) convertView.findViewById(R.id.award_big_pack_icon);
			rc.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.bigpack_round_bar);
			rc.bigPackCode = (TextView) convertView.findViewById(R.id.award_big_pack_code);
			rc.bigPackName = (TextView) convertView.findViewById(R.id.award_big_pack_name);
			rc.bigPackCodeCopy = (Button) convertView.findViewById(R.id.award_big_pack_btn);
			rc.bigPackSoftIcon = (ImageView) convertView.findViewById(R.id.award_big_pack_soft_icon);
			rc.bigPackSoftText = (TextView)convertView.findViewById(R.id.award_big_pack_soft_text);
			rc.bigPackSoftOpen = (Button) convertView.findViewById(R.id.award_big_pack_soft_open_btn);
			rc.thingIcon = (ImageView) convertView.findViewById(R.id.award_thing_icon);
			rc.thingMessage = (TextView) convertView.findViewById(R.id.award_thing_message);
			rc.thingToGet = (TextView) convertView.findViewById(R.id.award_thing_get);
			rc.thingAdress = (TextView) convertView.findViewById(R.id.award_thing_adress);
			rc.thingAdressS = (TextView) convertView
					.findViewById(R.id.award_thing_adress_string);
			rc.thingSetAdress = (Button) convertView
					.findViewById(R.id.award_thing_write_adress);
			convertView.setTag(rc);
		} else {
			rc = (Holder) convertView.getTag(); // 获取缓存对象
		}
		// A recycled view may last have shown another award type, so every section is hidden first
		// and each branch below turns on only its own.
		rc.lotteryLayout.setVisibility(View.GONE);
		rc.thingLayout.setVisibility(View.GONE);
		rc.chargeLayout.setVisibility(View.GONE);
		rc.bigPackLayout.setVisibility(View.GONE);
		rc.bigPackFailToGet.setVisibility(View.GONE);
		rc.line.setVisibility(View.INVISIBLE);
		rc.awardStatus.setVisibility(View.GONE);
		rc.time.setText(awards.get(position).getAwardTime());
		if (awards.get(position).getAwardType() == Award.AwardType.lottery) { // 用户抽中了彩票
			rc.lotteryLayout.setVisibility(View.VISIBLE);
			// Clears the link text and click listener left by a previous award, since a lottery
			// without a link never sets them again.
			rc.open360.setText("");
			rc.open360S.setText("");
			rc.open360.setOnClickListener(null);
			// This branch matches when the password and the exchange code are both null or both
			// empty. A mixed pair, such as a null password with an empty code, falls through to
			// the exchange-code branch, which then shows "( )". The return skips the download
			// section and the share listener set at the end.
			if ((awards.get(position).getPassword() == null
					&& awards.get(position).getExchangeCode() == null)
					|| ("".equals(awards.get(position).getExchangeCode()) && "".equals(awards
							.get(position).getPassword()))) { // 异常状态
																// 提示用户联系客服
				rc.getLotterySoftLayout.setVisibility(View.GONE);
				rc.copyTO.setVisibility(View.GONE);
				rc.lotteryAccount.setVisibility(View.GONE);
				rc.lotteryTip1.setVisibility(View.INVISIBLE);
				rc.lotteryTip2.setVisibility(View.GONE);
				rc.lotteryMM.setVisibility(View.VISIBLE);
				rc.lotteryMM
						.setText("获取彩票信息失败，请联系我们的客服：\n客服电话: 400 000 0000");
				return convertView;
			} else if (awards.get(position).getPassword() != null
					&& !"".equals(awards.get(position).getPassword())) { // 账号密码形式的彩票
				// Password form: the account and password are shown, and the copy button copies
				// the password.
				rc.lotteryMM.setVisibility(View.VISIBLE);
				rc.lotteryAccount.setVisibility(View.VISIBLE);
				rc.lotteryTip1.setVisibility(View.VISIBLE);
				rc.lotteryTip2.setVisibility(View.VISIBLE);
				rc.lotteryMM.setText("密码："
						+ awards.get(position).getPassword());
				rc.lotteryAccount.setText("账号："
						+ awards.get(position).getAccount());
				rc.copyTO.setVisibility(View.VISIBLE);
				rc.copyTO.setText("复制密码");

				if (mActivity != null) {
					// The format strings take the app name from the award's ApkDownloadInfo, which
					// must be non-null on this path.
					rc.downloadLotteryText.setText(String.format(mActivity
							.getResources().getString(
									R.string.download_lottery_text), awards
							.get(position).getApkDownloadInfo().getApkName()));
					rc.lotteryTip1.setText(String.format(mActivity
							.getResources().getString(R.string.lottery_tip),
							awards.get(position).getApkDownloadInfo()
									.getApkName()));
				}
				rc.open360S.setText("打开网站链接,登陆后投注");
				rc.copyTO.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) { // 复制密码到 剪切板
						copyTo(awards.get(position).getPassword());
					}
				});
			} else { // 优惠兑换码账户
				// Exchange-code form: the code goes in the account view wrapped in parentheses, so
				// "AB12" shows as "(AB12 )", and the password view is blanked.
				rc.open360S
						.setText("打开网站链接,使用优惠劵码");
				if (mActivity != null) {
					rc.downloadLotteryText.setText(String.format(mActivity
							.getResources().getString(
									R.string.download_lottery_text2), awards
							.get(position).getApkDownloadInfo().getApkName()));
				}

				rc.lotteryAccount.setVisibility(View.VISIBLE);
				rc.lotteryMM.setVisibility(View.VISIBLE);
				rc.lotteryMM.setText("");
				rc.lotteryTip1.setVisibility(View.VISIBLE);
				rc.lotteryTip2.setVisibility(View.VISIBLE);
				rc.lotteryAccount.setText("(" + awards.get(position)
						.getExchangeCode() + " )");
				rc.lotteryTip1.setText("优惠劵码：");
				rc.copyTO.setVisibility(View.VISIBLE);
				rc.copyTO.setText("复制兑换码");
				rc.copyTO.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) { // 复制兑换码到 剪切板
						copyTo(awards.get(position).getExchangeCode());
					}
				});
			}

			// From here on, the code serves both the password form and the exchange-code form.
			rc.line.setVisibility(View.INVISIBLE);
			rc.awardStatus.setVisibility(View.GONE);
			rc.getLotterySoftLayout.setVisibility(View.VISIBLE);
			rc.downLoad.setText("下载");
			// The button text is set before setDownloadStatus, which overwrites it for every
			// download state it recognizes.
			if (ApkIsInstalled(awards.get(position).getApkDownloadInfo()
					.getPackName())) {
				rc.downLoad.setText("打开"); // 已经安装
			}
			// This tag is what setProgress looks for; for example, package "com.x" at position 3
			// gives "com.x-lottery3".
			rc.lotteryLayout.setTag(awards.get(position).getApkDownloadInfo()
					.getPackName()
					+ "-lottery" + position);
			setDownloadStatus(rc.lotteryLayout, true, awards.get(position)
					.getApkDownloadInfo()); // 设置下载状态
			rc.downLoad.setOnClickListener(new OnClickListener() { // 下载 彩票应用
						@Override
						public void onClick(View v) {
							downloadLottery(awards.get(position)
									.getApkDownloadInfo());
						}
					});
			if (awards.get(position).getLotteryNet() != null) {
				// Only the part before the first "?" is displayed, so "path?id=7" shows as "path",
				// while a tap opens the full address.
				if (awards.get(position).getLotteryNet().contains("?")) {
					rc.open360.setText(awards
							.get(position)
							.getLotteryNet()
							.substring(
									0,
									awards.get(position).getLotteryNet()
											.indexOf("?")));
				} else {
					rc.open360.setText(awards.get(position).getLotteryNet());
				}
				rc.open360.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						starURL(awards.get(position).getLotteryNet());
					}
				});
			}
			if (awards.get(position).getApkDownloadInfo() != null
					&& mActivity != null) {
				// The icon shows ic_launcher until, or unless, the download icon loads.
				BitmapUtil.loadImageBitmap(mActivity, awards.get(position).getApkDownloadInfo().getIconDownloadPath(), rc.lotteryApkIcon, R.drawable.ic_launcher);
			}
		} else if (awards.get(position).getAwardType() == Award.AwardType.charge) { //中了话费
			rc.chargeLayout.setVisibility(View.VISIBLE);
			rc.line.setVisibility(View.VISIBLE);
			setStatus(rc.awardStatus, position);
			// The charge amount is the prize name up to the first "元"; a name without "元" shows
			// no amount, and the prize line below still names it.
			rc.chargeCost.setText(awards
					.get(position)
					.getPrizeName()
					.substring(
							0,
							Math.max(0, awards.get(position).getPrizeName().indexOf("元"))));
			// Both lines keep their five-character label dark gray, followed by the phone number
			// or the prize name.
			setTextSpan(0, 5, "领奖号码：" + awards.get(position).getMobileNum(), rc.chargePhone);
			setTextSpan(0, 5, "奖品信息：" + awards.get(position).getPrizeName(), rc.chargeMessage);
		} else if (awards.get(position).getAwardType() == Award.AwardType.thing) { //中了实物
			rc.thingLayout.setVisibility(View.VISIBLE);
			rc.line.setVisibility(View.VISIBLE);
			setStatus(rc.awardStatus, position);
			rc.thingMessage.setText(awards.get(position).getPrizeName());
			rc.thingToGet.setText("我们将直接将您的奖品快递到您所填写的收货地址处");
			if (mActivity != null) { // 加载bitmap 奖品的小图像
				BitmapUtil.loadImageBitmap(mActivity, awards.get(position).getLittleImage(), rc.thingIcon, R.drawable.ic_launcher);
			}
			// A stored non-empty address is shown read-only; otherwise a button is shown for
			// entering one.
			if (awards.get(position).getAddress() != null && !"".equals(awards.get(position).getAddress())) {
				rc.thingSetAdress.setVisibility(View.GONE);
				rc.thingAdress.setVisibility(View.VISIBLE);
				rc.thingAdressS.setVisibility(View.VISIBLE);
				rc.thingAdress.setText(awards.get(position).getAddress());
			} else {
				rc.thingAdress.setVisibility(View.GONE);
				rc.thingAdressS.setVisibility(View.GONE);
				rc.thingSetAdress.setVisibility(View.VISIBLE);
				// The tap writes a fixed password onto the shared Award object in awards, then
				// passes that object serialized under "award_type" to GetAwardActivity.
				rc.thingSetAdress.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) { //设置收货地址
						if (mActivity != null) {
							Intent i = new Intent(mActivity,
									GetAwardActivity.class);
							Bundle bundle = new Bundle();
							awards.get(position).setPassword("999999");
							bundle.putSerializable("award_type",
									awards.get(position));
							i.putExtras(bundle);
							mActivity.startActivity(i);
						}
					}
				});
			}
		} else if (awards.get(position).getAwardType() == Award.AwardType.bigpack) {//抽中大礼包
			// A gift pack without download info shows only the failure section.
			if (awards.get(position).getApkDownloadInfo() != null) {
				rc.bigPackLayout.setVisibility(View.VISIBLE);
				// Unlike the lottery branch, these loads do not check mActivity for null.
				BitmapUtil.loadImageBitmap(mActivity, awards.get(position).getLittleImage(), rc.bigPackIcon, R.drawable.ic_launcher);
				BitmapUtil.loadImageBitmap(mActivity, awards.get(position).getApkDownloadInfo().getIconDownloadPath(), rc.bigPackSoftIcon, R.drawable.ic_launcher);
				rc.bigPackCode.setText(awards.get(position).getExchangeCode());
				rc.bigPackName.setText(awards.get(position).getPrizeName());
				rc.bigPackSoftText.setText(awards.get(position).getApkDownloadInfo().getApkName());
				rc.bigPackCodeCopy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						copyTo(awards.get(position).getExchangeCode());
					}
				});
				rc.bigPackSoftOpen.setText("下载");
				if (ApkIsInstalled(awards.get(position).getApkDownloadInfo()
						.getPackName())) {
					rc.bigPackSoftOpen.setText("打开"); // 已经安装
				}
				// Tagged like the lottery row but with "-pack", for example "com.x-pack5", and
				// setProgress tries this form first.
				rc.bigPackLayout.setTag(awards.get(position).getApkDownloadInfo()
						.getPackName()
						+ "-pack" + position);
				// Called after the button text is set, so a recognized download state replaces
				// "下载" or "打开".
				setDownloadStatus(rc.bigPackLayout, false, awards.get(position).getApkDownloadInfo()); // 设置下载状态
				rc.bigPackSoftOpen.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						downloadLottery(awards.get(position).getApkDownloadInfo());
					}
				}); 
			} else {
				rc.bigPackFailToGet.setVisibility(View.VISIBLE);
			}
		}

		// A tap on the date sets Constants.isDelayWrite and then opens the share chooser; each
		// path through getView sets this listener except the lottery error return above.
		rc.time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.isDelayWrite = true;
				initShareIntent(awards.get(position)); // 分享
			}
		});
		return convertView;
	}

	/**
	 * Updates only rows that are visible at the moment of the call; rows scrolled off screen are
	 * not touched here.
	 */
	public void setProgress(ApkDownloadInfo info) {
		try {
			// Scans the rows from the first visible position to the last visible one. The tag
			// "<package>-pack<i>" is tried first; only when it is missing is "<package>-lottery<i>"
			// used, with isLottery set to true so the lottery button and bar ids are picked. Any
			// exception thrown during the scan is swallowed.
			for (int i = mLv.getFirstVisiblePosition(); i <= mLv
					.getLastVisiblePosition(); i++) {
				RelativeLayout getPackLayout = (RelativeLayout) mLv
						.findViewWithTag(info.getPackName() + "-pack" + i);
				boolean isLottery = false;
				if (getPackLayout == null) {
					getPackLayout = (RelativeLayout) mLv
							.findViewWithTag(info.getPackName() + "-lottery" + i);
					isLottery = true;
				}
				// When neither tag matches, row i shows another app's download or has no download,
				// and it is left unchanged.
				if (getPackLayout != null) {
					setDownloadStatus(getPackLayout, isLottery, info); // 设置下载状态
				}
			}
		} catch (Exception e) {
		}
	}
}
