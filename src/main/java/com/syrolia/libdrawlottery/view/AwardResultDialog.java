/*
 * Shows the outcome of a draw and drives claiming the prize. The Award constructor renders the won
 * prize by its type, or a no-prize message with a random tip when the award is null. The message
 * constructor shows a plain notice and reports dismissal to a listener. Clicking the main button
 * validates the phone number where needed, shows a progress dialog and asks GetAwardController for
 * lottery or pack details or sends feedback. Replies reach mHandler, whose what code decides
 * whether the award is marked converted and the record screen opened, or the dialogs simply close.
 * onClick creates fbDialog and the handler dismisses it.
 */
package com.syrolia.libdrawlottery.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.activity.GetAwardActivity;
import com.syrolia.libdrawlottery.activity.RecordActivity;
import com.syrolia.libdrawlottery.controller.GetAwardController;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.Award.AwardType;
import com.syrolia.libdrawlottery.entity.BigPack;
import com.syrolia.libdrawlottery.entity.Lottery;
import com.syrolia.libdrawlottery.util.BitmapUtil;
import com.syrolia.libdrawlottery.util.StringUtil;
import com.syrolia.libdrawlottery.util.ViewUtils;

import java.util.Random;

public class AwardResultDialog extends Dialog implements android.view.View.OnClickListener{
	
	private Button mBtAward;
	Award mAward;
	private TextView mTitle;
	private EditText phoneEdiT;
	GetAwardController mController;
	Context mContext;
	/**
	 * Progress dialog created in onClick just before each server request and dismissed by every
	 * handler branch; it stays null until a request is made.
	 */
	UpdateDialog fbDialog;
	/**
	 * Set only by the message constructor; when present, onClick skips the claim flow and just
	 * dismisses and notifies.
	 */
	private OnDialogDismiss mListener;
	/**
	 * Built at field initialization, so it already exists when the constructors hand it to the
	 * controller; the no-argument Handler binds to the looper of the thread that creates the
	 * dialog.
	 */
	private Handler mHandler = new Handler(){

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Success code: msg.obj must match the award type, a Lottery for lottery awards or a
			// BigPack for pack awards; other types skip the copying but are still marked
			// converted.
			case 0:
				if (mAward.getAwardType() == AwardType.lottery) {
					Lottery mLottery = (Lottery) msg.obj;
					String account = mLottery.getUsername();
					String password = mLottery.getPassword();
					String lotteryNet = mLottery.getUrl();
					mAward.setAccount(account);
					mAward.setPassword(password);
					mAward.setLotteryNet(lotteryNet);
					mAward.setExchangeCode(((Lottery)msg.obj).getExchangeCode());
					mAward.setApkDownloadInfo(((Lottery)msg.obj).getApkItemDto());
					mAward.setExchangeType(((Lottery)msg.obj).getExchangeType());
				}else if (mAward.getAwardType() == AwardType.bigpack) {
					BigPack mBigPack = (BigPack) msg.obj;
					mAward.setExchangeCode(mBigPack.getExchangeCode());
					mAward.setApkDownloadInfo(mBigPack.getApkItemDto());
					mAward.setExchangeType(mBigPack.getExchangeType());
				}
				
				ViewUtils.show(mContext, mContext.getString(R.string.award_dialog_text4),true);
				// The converted flag is set before updateAwardRecord so the saved record carries
				// it; both dialogs then close before RecordActivity is started.
				mAward.setConvert(true);
				mController.updateAwardRecord(mAward);
				fbDialog.dismiss();
				AwardResultDialog.this.dismiss();
				Intent intent = new Intent(mContext,RecordActivity.class);
				mContext.startActivity(intent);
				break;
			// Codes 1 and 2 show the same failure text and close both dialogs without changing the
			// award.
			case 1:
				fbDialog.dismiss();
				ViewUtils.show(mContext, mContext.getString(R.string.award_dialog_text7));
				AwardResultDialog.this.dismiss();
				break;
			case 2:
				fbDialog.dismiss();
				ViewUtils.show(mContext, mContext.getString(R.string.award_dialog_text7));
				AwardResultDialog.this.dismiss();
				break;
			// Any other code closes both dialogs with no message.
			default:
				fbDialog.dismiss();
				AwardResultDialog.this.dismiss();
				break;
			}
		}
		
	};

	/**
	 * Notice-only constructor: mAward stays null and mListener is set, so the button only closes
	 * the dialog and calls the listener. Unlike the award constructor, it neither moves the window
	 * to the bottom nor sets window animations.
	 */
	public AwardResultDialog(Context context,String message,OnDialogDismiss listener){
		super(context,R.style.dialog);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_award_result);
		
		mController = new GetAwardController(null);
		mController.setHandler(mHandler);
		mListener = listener;
		mContext = context;
		setProperty();
		// doInitView must run first because doInitData2 writes through mTitle and mBtAward.
		doInitView();
		doInitData2(message);
		
	}
	
	/**
	 * A null award is accepted and yields the no-prize layout; mListener stays null here, so a
	 * non-null award enters the claim flow on click.
	 */
	public AwardResultDialog(Context context, Award award) {
		super(context,R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_award_result);
		
		Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        mController = new GetAwardController(null);
		mController.setHandler(mHandler);
		mContext = context;
		mAward = award;
        setProperty();
        doInitView();
		doInitData();
		
	}
	
	/**
	 * Reveals only the views for the award's type. The thing and bigpack types load the little
	 * image into iv_award_prize_3, and bigpack also hides the phone input because its claim sends
	 * no number.
	 */
	private void doInitData(){
		
		if (mAward != null) {
			if (mAward.getAwardType() == AwardType.thing) {
				ImageView mImage = (ImageView) findViewById(R.id.iv_award_prize_3);
				mImage.setVisibility(View.VISIBLE);
				loadIconBitmap(mImage, mAward.getLittleImage());
			}else if (mAward.getAwardType() == AwardType.lottery) {
				((TextView)findViewById(R.id.iv_award_prize)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.iv_award_prize)).setText("彩票");
				findViewById(R.id.iv_award_prize_2).setVisibility(View.VISIBLE);
			}else if (mAward.getAwardType() == AwardType.charge) {
				((TextView)findViewById(R.id.iv_award_prize)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.iv_award_prize)).setText("话费");
				// The amount is the prize name up to and including the first 元, e.g. 10元话费 gives ￥
				// 10元; with no 元, indexOf returns -1 and substring(0, 0) leaves the amount empty.
				findViewById(R.id.iv_award_prize_2).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.iv_award_prize_2)).setText("￥ "+mAward.getPrizeName().substring(0, mAward.getPrizeName().indexOf("元")+1));
			}else if (mAward.getAwardType() == AwardType.bigpack){
				ImageView mImage = (ImageView) findViewById(R.id.iv_award_prize_3);
				mImage.setVisibility(View.VISIBLE);
				EditText mPhone = (EditText) findViewById(R.id.input_get_award_phone);
				mPhone.setVisibility(View.GONE);
				loadIconBitmap(mImage, mAward.getLittleImage());
			}
			((TextView)findViewById(R.id.tv_award_tip)).setText("恭喜您！");
			((TextView)findViewById(R.id.tv_award_tip_sub)).setText("获得"+mAward.getPrizeName());
		}else {
			((TextView)findViewById(R.id.iv_award_prize)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.award_nothing, 0, 0, 0);
			((TextView)findViewById(R.id.tv_award_tip)).setVisibility(View.GONE);
			
			// No-prize path; mTitle and mBtAward are only valid because doInitView ran before this
			// method.
			mTitle.setTextColor(mContext.getResources().getColor(R.color.text_green));
			mTitle.setText("未中奖");
			mBtAward.setText("关闭");
			
			// nextInt(4) picks an index from 0 to 3, so the award_tip array needs at least four
			// entries.
			String[] tips = mContext.getResources().getStringArray(R.array.award_tip);
			((TextView)findViewById(R.id.tv_award_tip_sub)).setText(tips[new Random().nextInt(4)]);
		}
	}
	
	private void doInitData2(String message){
		
		((TextView)findViewById(R.id.iv_award_prize)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_award_tip)).setVisibility(View.GONE);
		
		mTitle.setTextColor(mContext.getResources().getColor(R.color.text_green));
		
		((TextView)findViewById(R.id.tv_award_tip_sub)).setText(message);
		mTitle.setText("  "+"提示");
		mBtAward.setText("确定");
			
		
	}
	
	private void doInitView(){
		mTitle = (TextView) findViewById(R.id.tv_award_title);
		mBtAward = (Button) findViewById(R.id.bt_award_click);
		mBtAward.setOnClickListener(this);
		
		phoneEdiT = (EditText) findViewById(R.id.input_get_award_phone);
	}
	
	/**
	 * Sends the log id as a decimal string along with the name, address and mobile number stored
	 * on the award; only the charge branch of onClick calls it.
	 */
	private void feedBackServer(){
		
		mController.feedbackServer(""+mAward.getLogId(), mAward.getUserName(), mAward.getAddress(), mAward.getMobileNum());
	}
	
	private void loadIconBitmap(final ImageView mImage,String url){
		BitmapUtil.loadImageBitmap(getContext(), url, mImage,0);
	}
	
	/**
	 * Dims the content behind to 70% and stops outside taps from dismissing the dialog.
	 */
	private void setProperty() {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCanceledOnTouchOutside(false);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_award_click) {
			// The claim flow runs only for the Award constructor with a non-null award; a null
			// award or the notice constructor falls through to dismiss and notify.
			if (mAward != null && mListener == null) {
				
				// Pack awards skip the phone check and request pack info with an empty second
				// argument; the handler finishes the flow once a reply arrives.
				if ((mAward.getAwardType() != null && "bigpack".equals(mAward.getAwardType().toString()))) {
					fbDialog = new UpdateDialog(mContext,R.style.dialog,mContext.getString(R.string.feedback_submit_tip));
					fbDialog.show();
					mController.getBigPackInfo(""+mAward.getLogId(), "");
				}else if (phoneEdiT != null && !StringUtil.isMobileNum(phoneEdiT.getText().toString())) {
					
					ViewUtils.showLong(mContext, mContext.getString(R.string.award_dialog_text11));
					
				}else {
					
					// Stored before branching so the lottery request and the charge feedback both
					// send the entered number.
					mAward.setMobileNum(phoneEdiT.getText().toString());
					
					if ((mAward.getAwardType() != null && "lottery".equals(mAward.getAwardType().toString()))) {//彩票的反馈
						
						fbDialog = new UpdateDialog(mContext,R.style.dialog,mContext.getString(R.string.feedback_submit_tip));
						fbDialog.show();
						mController.getLotteryInfo(""+mAward.getLogId(), mAward.getMobileNum());
						
					}else if ((mAward.getAwardType() != null && "charge".equals(mAward.getAwardType().toString()))) {//话费的反馈
						
						fbDialog = new UpdateDialog(mContext,R.style.dialog,mContext.getString(R.string.feedback_submit_tip));
						fbDialog.show();
						feedBackServer();
						
					}else {
						// Physical prizes are marked converted and saved here, then handed to
						// GetAwardActivity as the serialized award_type extra; a type matching no
						// branch is only dismissed.
						if ((mAward.getAwardType() != null && "thing".equals(mAward.getAwardType().toString()))) {//实物活动
							Intent mIntent = new Intent(mContext,GetAwardActivity.class);
							Bundle mBundle = new Bundle();
							mAward.setMobileNum(phoneEdiT.getText().toString());
							mAward.setConvert(true);
							mController.updateAwardRecord(mAward);
							mBundle.putSerializable("award_type", mAward);
							mIntent.putExtras(mBundle);
							mContext.startActivity(mIntent);
						}
						this.dismiss();
					}
				}
				
			}else {
				this.dismiss();
				if (mListener != null) {
					mListener.onDismiss();
				}
				
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are not passed to Dialog's own key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface OnDialogDismiss {
		
		public void onDismiss();
		
	}

}
