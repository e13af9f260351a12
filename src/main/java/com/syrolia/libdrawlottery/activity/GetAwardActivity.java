/*
 * Lets a user claim a won prize, using one screen layout per award type, with the type read from
 * the launching intent. A lottery award fetches account details through the controller on a button
 * tap. A charge or physical award submits feedback through the controller behind a progress
 * dialog. For physical prizes, three spinners cascade: the controller returns region lists to
 * RegionsHandler, which uses the shared flag field to pick the spinner, and each selection
 * requests the next level. Controller replies arrive in handleMessage, where success records the
 * award, opens RecordActivity and closes this screen.
 */
package com.syrolia.libdrawlottery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.controller.GetAwardController;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.Award.AwardType;
import com.syrolia.libdrawlottery.entity.Lottery;
import com.syrolia.libdrawlottery.entity.RegionsBean;
import com.syrolia.libdrawlottery.util.Constants;
import com.syrolia.libdrawlottery.util.ViewUtils;
import com.syrolia.libdrawlottery.view.AwardResultDialog;
import com.syrolia.libdrawlottery.view.UpdateDialog;

import java.util.List;

/**
 * 获取奖励，处理各种中奖类型，彩票，充值，实物
 */
public class GetAwardActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * The prize being claimed, read from the intent in onCreate. Every award-type switch and every
	 * submitted field depends on it, so it must be set before the views are built.
	 */
	private Award mAward;
	/**
	 * Image loader settings, built once in initOptions and reused for the lottery and charge prize
	 * icons.
	 */
	private DisplayImageOptions options;

	private EditText name;
	private EditText adress;
	private Spinner provinceSpinner;// 省
	private Spinner citySpinner;// 市
	private Spinner blockSpinner;// 区
	private ImageView provinceIcon;
	private ImageView cityIcon;
	private ImageView blockIcon;

	private ImageView mImageView;

	private SpinnerAdapter spinnerAdapter;

	List<RegionsBean> provinceNameList;// 省份List,全局，在List变化时能及时更新Spinner
	List<RegionsBean> cityNameList;// 城市List,全局，在List变化时能及时更新Spinner
	List<RegionsBean> blockNameList;// 区域List,全局，在List变化时能及时更新Spinner

	/**
	 * Written only in onItemSelected, one per level, and read when the prize form is submitted.
	 */
	private String provinceAdress = "";// 省份地址
	private String cityAdress = "";// 城市地址
	private String blockAdress = "";// 区域地址

	/**
	 * Values: 0 for provinces (the initial value, used by the first request), 1 for cities and 2
	 * for blocks. It is set before each request and read by RegionsHandler when the reply comes;
	 * RegionsHandler treats any value other than 0 or 1 as the block level.
	 */
	int flag;// 表示地址选取时，请求返回的是哪一个List数据

	private UpdateDialog fbDialog;

	/**
	 * Written by RegionsHandler and read by setPrompt to choose the spinner prompt text.
	 */
	int getting = 0;// 0,正在获取，1,获取失败 2,获取成功，
	/**
	 * Receives region list replies for all three levels and holds this activity so it can fill the
	 * lists and spinners.
	 */
	@SuppressLint("HandlerLeak")
	private Handler getRegionsHandler = new RegionsHandler(this);

	/**
	 * Runs the network requests. DismissListener also reaches it to call screenShot2 before
	 * finishing.
	 */
	GetAwardController mController;
	/**
	 * This activity itself, set in onCreate and used for toasts, dialogs, inflation and intents.
	 */
	Context context;

	/**
	 * Handles controller replies. A what of 0 is success and 1 is failure. A what of 2 is another
	 * outcome: for lottery awards it shows a separate notice when arg1 is 1.
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				// For a lottery award the reply carries a Lottery, whose account, password and
				// link are shown and copied into the award. Other types only confirm submission
				// and close the progress dialog.
				if (mAward.getAwardType() == AwardType.lottery) {
					final Lottery mLottery = (Lottery) msg.obj;
					String account = mLottery.getUsername();
					String pwd = mLottery.getPassword();
					String url = mLottery.getUrl();
					// Views are written only while the activity is alive, but the award is updated
					// either way.
					if (!isFinishing()) {
						((TextView) findViewById(R.id.tv_ticket_sub_account)).setText("  " + account);
						((TextView) findViewById(R.id.tv_ticket_sub_password)).setText("  " + pwd);
						((TextView) findViewById(R.id.tv_ticket_sub_web)).setText("  " + url);
					}
					mAward.setAccount(account);
					mAward.setPassword(pwd);
					mAward.setLotteryNet(url);
					mAward.setApkDownloadInfo(mLottery.getApkItemDto());
				} else {
					ViewUtils.show(context, this.getString(R.string.award_dialog_text4), true);
					fbDialog.dismiss();
				}
				// Every type ends here: the updated award is recorded, RecordActivity is brought
				// to the front (reused if it is already in the task) and this screen closes.
				mController.updateAwardRecord(mAward);
				Intent intent = new Intent(context, RecordActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
				Constants.isDelayWrite = true;
				finish();
				break;
			// Failure: lottery prizes show placeholder text and a result dialog whose dismissal
			// finishes this activity; other types close the progress dialog and toast.
			case 1:
				if (mAward.getAwardType() == AwardType.lottery) {
					((TextView) findViewById(R.id.tv_ticket_sub_account)).setText(GetAwardActivity.this.getString(R.string.award_dialog_text5));
					((TextView) findViewById(R.id.tv_ticket_sub_password)).setText(GetAwardActivity.this.getString(R.string.award_dialog_text5));
					((TextView) findViewById(R.id.tv_ticket_sub_web)).setText(GetAwardActivity.this.getString(R.string.award_dialog_text5));
					showCustomDialog(this.getString(R.string.award_dialog_text6), false);
				} else {
					fbDialog.dismiss();
					ViewUtils.show(context, this.getString(R.string.award_dialog_text7));
				}
				break;
			// Lottery awards with arg1 equal to 1 only show a toast and keep the screen open;
			// otherwise the ticket fields get placeholder text. Other types behave as in case 1.
			case 2:
				if (mAward.getAwardType() == AwardType.lottery) {
					if (msg.arg1 == 1) {
						ViewUtils.show(context, this.getString(R.string.award_dialog_text8));
					}else{
						((TextView) findViewById(R.id.tv_ticket_sub_account)).setText(GetAwardActivity.this.getString(R.string.award_dialog_text5));
						((TextView) findViewById(R.id.tv_ticket_sub_password)).setText(GetAwardActivity.this.getString(R.string.award_dialog_text5));
						((TextView) findViewById(R.id.tv_ticket_sub_web)).setText(GetAwardActivity.this.getString(R.string.award_dialog_text5));
					}
				} else {
					fbDialog.dismiss();
					ViewUtils.show(context, this.getString(R.string.award_dialog_text7));
				}
				break;
		}
	}

	/**
	 * Order matters: the image options must be built and the award read from the intent before
	 * doInitView, which inflates and binds views using both.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_award);
		mController = new GetAwardController(this);
		context = this;
		initOptions();
		getFromIntent();
		doInitView();
	}

	private void doInitView() {
		initTopBar();
		initViewStub();
	}

	private void doLoadData() {
	}

	/**
	 * 初始化图片展示
	 */
	private void initOptions() {
		// The loading stub and the empty-URL image are both the launcher icon. Images are scaled
		// to fit exactly and cached on disc.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_launcher).imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.ic_launcher);
		builder.cacheOnDisc();
		options = builder.build();
	}

	/**
	 * 实物领取，提交注册信息
	 */
	private void feedBackServer() {
		// This dialog is dismissed in handleMessage when the reply comes, for non-lottery awards.
		fbDialog = new UpdateDialog(context, R.style.dialog, context.getString(R.string.feedback_submit_tip));
		fbDialog.show();
		// The log id becomes a string by concatenation. Name, address and phone come from the
		// award, so for physical prizes onClick sets the name and address on the award just before
		// this call.
		mController.feedbackServer(mAward.getLogId() + "", mAward.getUserName(), mAward.getAddress(), mAward.getMobileNum());
	}

	/**
	 * 获取省市区名称列表
	 * 
	 * @param parentID
	 */
	private void getRegions(int parentID) {
		// The reply goes to getRegionsHandler. Callers set flag first, so the reply lands in the
		// right spinner.
		mController.getRegions(parentID, getRegionsHandler);
	}

	/**
	 * 从上一个界面获得中奖数据
	 */
	private void getFromIntent() {
		// Precondition: the launching intent carries the Award as a Serializable under
		// "award_type". Without it mAward is null and initViewStub fails on its switch.
		mAward = (Award) getIntent().getSerializableExtra("award_type");
	}

	/**
	 * 初始化ActionBar控件
	 */
	private void initTopBar() {
		// Paints the shared top bar with the white back arrow and a white title on the top-bar
		// colour. Only the back button gets a listener.
		findViewById(R.id.get_award_top_bar).setBackgroundColor(getResources().getColor(R.color.top_bar_bg));
		ImageButton topBack = (ImageButton) findViewById(R.id.top_bar_back);
		TextView topTitle = (TextView) findViewById(R.id.top_bar_title);
		topBack.setImageResource(R.drawable.top_bar_whiteback);
		topTitle.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.top_bar_back).setOnClickListener(this);
	}

	/**
	 * 加载对应视图
	 */
	private void initViewStub() {
		// Only the stub for the award's type is inflated, and initSubView looks up only that
		// type's views.
		switch (mAward.getAwardType()) {
			case lottery:
				((ViewStub) findViewById(R.id.vs_award_ticket)).inflate();
				break;
			case charge:
				((ViewStub) findViewById(R.id.vs_award_call)).inflate();
				break;
			case thing:
				((ViewStub) findViewById(R.id.vs_award_prize)).inflate();
				break;
			default:
				break;
		}
		// Must follow the inflate, because the views it binds exist only once the stub is
		// inflated.
		initSubView();
	}

	/**
	 * 对应的业务也数据绑定
	 */
	private void initSubView() {
		switch (mAward.getAwardType()) {
			case lottery:
				mImageView = (ImageView) findViewById(R.id.tv_ticket_icon);
				ImageLoader.getInstance().displayImage(mAward.getLittleImage(), mImageView, options);
				((TextView) findViewById(R.id.tv_ticket_award)).setText(mAward.getPrizeName());
				findViewById(R.id.bt_ticket_create).setOnClickListener(this);
				break;
			case charge:
				mImageView = (ImageView) findViewById(R.id.tv_call_icon);
				ImageLoader.getInstance().displayImage(mAward.getLittleImage(), mImageView, options);
				((TextView) findViewById(R.id.tv_call_award)).setText(mAward.getPrizeName());
				findViewById(R.id.bt_call_submit).setOnClickListener(this);
				break;
			case thing:
				provinceSpinner = (Spinner) findViewById(R.id.et_prize_province);
				citySpinner = (Spinner) findViewById(R.id.et_prize_city);
				blockSpinner = (Spinner) findViewById(R.id.et_prize_block);
				provinceIcon = (ImageView) findViewById(R.id.et_prize_province_icon);
				cityIcon = (ImageView) findViewById(R.id.et_prize_city_icon);
				blockIcon = (ImageView) findViewById(R.id.et_prize_block_icon);
				name = (EditText) findViewById(R.id.et_prize_name);
				adress = (EditText) findViewById(R.id.et_prize_address);
				provinceSpinner.setOnItemSelectedListener(this);
				citySpinner.setOnItemSelectedListener(this);
				blockSpinner.setOnItemSelectedListener(this);
				provinceIcon.setOnClickListener(this);
				cityIcon.setOnClickListener(this);
				blockIcon.setOnClickListener(this);
				findViewById(R.id.bt_prize_later2).setOnClickListener(this);
				findViewById(R.id.bt_prize_submit).setOnClickListener(this);
				// getting is still 0 here, so all three spinners show the loading prompt until
				// regions arrive.
				setPrompt();
				// Parent id 0, with flag still 0, requests the province list. Its reply starts the
				// cascade of city and block requests.
				mController.getRegions(0, getRegionsHandler);
				break;
			default:
				break;
		}
	}

	/**
	 * 提示信息 网络获取中
	 */
	final void setPrompt() {
		// 0 means loading, 1 means failed, and anything else (2) means loaded. RegionsHandler sets
		// getting and calls this after each reply.
		if (getting == 0) {
			provinceSpinner.setPrompt("正在获取中,请稍后...");
			citySpinner.setPrompt("正在获取中,请稍后...");
			blockSpinner.setPrompt("正在获取中,请稍后...");
		} else if (getting == 1) {
			provinceSpinner.setPrompt("获取地址信息失败");
			citySpinner.setPrompt("获取地址信息失败");
			blockSpinner.setPrompt("获取地址信息失败");
		} else {// 获取成功
			provinceSpinner.setPrompt("省份:");
			citySpinner.setPrompt("城市:");
			blockSpinner.setPrompt("地区:");
		}
	}

	/**
	 * 地址选中后触发事件，根据省份Id,取市列表City，城市Id,取市区域列表Block
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the name list of the same level. RegionsHandler copies that list from
		// the same reply list the adapter shows, so index and entry agree.
		if (parent == provinceSpinner) {
			int provinceID = provinceNameList.get(position).getId();
			provinceAdress = provinceNameList.get(position).getName();
			flag = 1;// 接着请求城市数据
			// flag is set before the request because RegionsHandler reads it only when the reply
			// arrives, to pick which list and spinner to fill.
			getRegions(provinceID);
		} else if (parent == citySpinner) {
			int cityId = cityNameList.get(position).getId();
			cityAdress = cityNameList.get(position).getName();
			flag = 2;// 接着请求地区数据
			getRegions(cityId);
		} else if (parent == blockSpinner) {
			// The block is the last level, so only its name is kept and no request follows.
			blockAdress = blockNameList.get(position).getName();
		}
	}

	/**
	 * 设置Spinner的地址
	 * 
	 * @param list
	 */
	final void setRegions(List<RegionsBean> list, int flag) {
		// A fresh adapter is built over the reply list each time. The flag argument picks the
		// spinner: 0, 1 and 2 map to province, city and block, and any other value only builds the
		// adapter.
		spinnerAdapter = new SpinnerAdapter(this, list);
		if (flag == 0) {
			provinceSpinner.setAdapter(spinnerAdapter);
			// Selecting the first entry makes the spinner report a selection to onItemSelected,
			// which loads the next level. For example, a new province list goes on to fill cities
			// and then blocks for its first entries.
			provinceSpinner.setSelection(0);
		} else if (flag == 1) {
			citySpinner.setAdapter(spinnerAdapter);
			citySpinner.setSelection(0);
		} else if (flag == 2) {
			blockSpinner.setAdapter(spinnerAdapter);
			blockSpinner.setSelection(0);
		}

	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.top_bar_back) {
			// The top-bar back button closes the screen only for physical prizes; for lottery and
			// charge awards it does nothing.
			switch (mAward.getAwardType()) {
				case thing:
					finish();
					break;
				default:
					break;
			}
		} else if (viewId == R.id.et_prize_block_icon) {
			// Each arrow icon opens its spinner's drop-down, as if the spinner itself were tapped.
			blockSpinner.performClick();
		} else if (viewId == R.id.et_prize_city_icon) {
			citySpinner.performClick();
		} else if (viewId == R.id.et_prize_province_icon) {
			provinceSpinner.performClick();
		} else if (viewId == R.id.bt_prize_later2) {
			// The record screen is opened unless the award's password is the literal "999999". The
			// activity closes in both cases.
			if (mAward != null && !"999999".equals(mAward.getPassword())) {
				Intent intent2 = new Intent(context, RecordActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent2);
			}
			finish();
		} else if (viewId == R.id.bt_prize_submit) {
			// Inputs are trimmed, so whitespace-only entries count as empty. Each tap outlines
			// only the first empty field in red, and nothing is sent until both fields are filled.
			String userName = name.getText().toString().trim();
			String address = adress.getText().toString().trim();
			if (TextUtils.isEmpty(userName)) {
				name.setBackgroundResource(R.drawable.red_edit_bg);
			} else if (TextUtils.isEmpty(address)) {
				adress.setBackgroundResource(R.drawable.red_edit_bg);
			} else {
				mAward.setUserName(userName);
				// Province, city and block names are joined with no separator in front of the
				// typed street address. A level never selected adds nothing.
				mAward.setAddress(provinceAdress + cityAdress + blockAdress + address);
				feedBackServer();
			}
		} else if (viewId == R.id.bt_ticket_create) {
			// The ticket's account, password and link come back to handleMessage, which fills them.
			mController.getLotteryInfo(mAward.getLogId() + "", mAward.getMobileNum());
		} else if (viewId == R.id.bt_call_submit) {
			// Charge awards submit with whatever name, address and phone the award already holds;
			// no form fields are read.
			feedBackServer();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * 展示对话框
	 * 
	 * @param string
	 * @param screenShot
	 */
	private void showCustomDialog(String string, boolean screenShot) {
		// The screenShot flag is handed to DismissListener, so closing the dialog can call
		// screenShot2 before the activity finishes. The only caller here passes false.
		new AwardResultDialog(this, string, new DismissListener(this, screenShot)).show();
	}

}
