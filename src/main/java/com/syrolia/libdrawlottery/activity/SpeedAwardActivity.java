/*
 * Runs a twelve-cell prize wheel. Prize info is loaded, or reused from AppStore, and spread over
 * the cells with random empty cells in between. A draw result then picks the cell where a
 * highlight, stepped by a background thread, comes to rest. Spin steps and the final stop go to
 * mRunHandler on the main looper, while countdown ticks and replies keyed by arg1 (11 prize list,
 * 10 draw result, 12 countdown seconds) go to handleMessage. The fields mNowPoint, mLastPoint and
 * mStopPoint carry the wheel position between threads, and mLoadingAward, mGetingAward and
 * mAnimation gate the start button.
 */
package com.syrolia.libdrawlottery.activity;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.controller.SpeedAwardController;
import com.syrolia.libdrawlottery.entity.DrawAward;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.entity.TransDTO;
import com.syrolia.libdrawlottery.util.Log;
import com.syrolia.libdrawlottery.util.NetworkUtil;
import com.syrolia.libdrawlottery.util.PreferUtil;
import com.syrolia.libdrawlottery.util.StringUtil;
import com.syrolia.libdrawlottery.util.TripleMap;
import com.syrolia.libdrawlottery.util.ViewUtils;
import com.syrolia.libdrawlottery.view.AwardDialog;
import com.syrolia.libdrawlottery.view.LoadingView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SpeedAwardActivity extends BasicActivity implements View.OnClickListener {

	public static final String TAG = SpeedAwardActivity.class.getSimpleName();
	
	private static final String SP_KEY_OFFLINE_CAN_DRAW = "offlineCanDraw";
	
	private SpeedAwardController mController;

	private ImageButton mBack;
	private TextView mTitle;
	private ImageButton mSearch; 
	private View mView;
	private RelativeLayout mStartAwardButtonBG;
	private ImageView mStartButton;
	private LinearLayout mLoadingError;
	private ProgressBar mProgress;

	private EditText awardPhone;
	private Button awardSubmit;
	private TextView countDownTx;
	private LinearLayout countDownLayout;
	 
	SoundPool mSoundPool;
	/**
	 * Ids of the step, win and lost sounds at indexes 0, 1 and 2, filled by doInitView.
	 */
	int[] soundIds = new int[3];
	/**
	 * One container per cell, indexed 0 to 11; the selected state marks the highlighted cell.
	 */
	RelativeLayout[] mPrizeContainer = new RelativeLayout[12];
	private ImageView[] mPrizeImgs = new ImageView[12];
	private DisplayImageOptions options;
	/**
	 * Cells that show an empty image. It holds {5, 9} until initPrizeImage replaces it with the
	 * randomly chosen cells, and it becomes empty when all twelve cells hold prizes.
	 */
	private int[] mEmptyPrizeIndexs = { 5, 9 };
	/**
	 * mNowPoint is the highlighted cell, moved by the spin thread; mLastPoint is the cell the
	 * handler last selected, so it can be cleared; mStopPoint is the target cell, or -1 when there
	 * is none.
	 */
	int mNowPoint = 0;
	int mLastPoint = -1;
	int mStopPoint = -1;
	/**
	 * True while a spin runs. startAward sets it, showResultDelay clears it, and onClick ignores
	 * the start button in between.
	 */
	private boolean mAnimation;
	/**
	 * True from sending a draw request until a result or an error arrives.
	 */
	private boolean mGetingAward;
	/**
	 * True until prize info is placed or loading is skipped; onClick refuses to start while it is
	 * set.
	 */
	private boolean mLoadingAward = true;
	private boolean mGetSuccess = true;
	/**
	 * Links each prize cell index, its prize id and its data, so a draw result's prize id finds
	 * its cell and a cell finds its data.
	 */
	private TripleMap<Integer, Integer, OfflineData> mTripleMap;
	private DrawAward mDrawAward;
	
	/**
	 * Message what for countdown ticks; the value 4 keeps it apart from 0, 1 and 2.
	 */
	private final int downCountMessage=0X04;
	/**
	 * Seconds left before drawing may start; the countdown loop runs until this reaches 0, which
	 * onDestroy also forces.
	 */
	long downCount;
	/**
	 * Without network, clears the loading flag so a click reports the server state instead of the
	 * loading message.
	 */
	final void doLoadData() {
		if (NetworkUtil.isNetworkConnected()) {
		 	mController.loadAwardInfo();
		 
		} else {
			mLoadingAward = false;
		}
	}

	/**
	 * Splits downCount into hours, minutes and seconds, then once a second subtracts one second,
	 * borrowing from minute and then hour, and posts a tick. For example, 3725 s gives 1, 2 and 5,
	 * and the first tick shows 1:2:4. At 0:0:0 the next pass sets downCount to 0, so that last
	 * tick makes handleMessage show the start button.
	 */
	private void downCountThread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				hour=downCount/3600;
				second=downCount%3600%60;
				minute=downCount%3600/60;
				while (isFinishing()==false&&downCount!=0) {
				if(second!=0){second-=1;}else{
				if(minute!=0){minute-=1;second=59;}else{if(hour!=0){hour-=1;minute=59;second=59;}else{downCount=0;}}
				}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					obtainMessage(downCountMessage).sendToTarget();
				}
			}
		}).start();
 
	}
	/**
	 * Countdown parts, written by the countdown thread and read on each tick.
	 */
	long hour=0;
	long second=0;
	long minute=0;
	/**
	 * Runs on the main thread when the spin ends. isEmptyAward ends true when the resting cell is
	 * not one of the empty cells. On either branch, a kept draw award, a filled map and a stop
	 * point snap the highlight to mStopPoint and report a win. Without prize data, a stop point
	 * still snaps the highlight but reports a loss; every other case reports a loss where the
	 * wheel rests.
	 */
	final void finishAward() {
		boolean isEmptyAward = true;
		for (int i : mEmptyPrizeIndexs) {
			if (i == mNowPoint) {
				isEmptyAward = false;
				break;
			}
		}
		// 表明命中奖项
		if (isEmptyAward) {
			// 有奖品的时候
			if (mTripleMap != null && mDrawAward != null) {
				if (mStopPoint != -1) {
					mNowPoint = mStopPoint;
					mPrizeContainer[mLastPoint].setSelected(false);
					mPrizeContainer[mNowPoint].setSelected(true);
					mLastPoint = mNowPoint;
					showResultDelay(true);
				}else{
					showResultDelay(false);
				}
			}else{
				//没有奖品的时候，用本地的空奖品，如果有本地图片命中，mStopPoint 为预先设定的空奖品ID,如果本地没有相应的图片，mStopPoint=-1
				if (mStopPoint != -1) {
					mNowPoint = mStopPoint;
					mPrizeContainer[mLastPoint].setSelected(false);
					mPrizeContainer[mNowPoint].setSelected(true);
					mLastPoint = mNowPoint;
					showResultDelay(false);//显示空奖品结果
				}else{
					showResultDelay(false);
				}
			}

		} else {
			if (mTripleMap != null && mDrawAward != null) {
				if (mStopPoint != -1) {
					mNowPoint = mStopPoint;
					mPrizeContainer[mLastPoint].setSelected(false);
					mPrizeContainer[mNowPoint].setSelected(true);
					mLastPoint = mNowPoint;
					showResultDelay(true);
				}else{
					showResultDelay(false);
				}
			}else{
				showResultDelay(false);
			}

		}
	}

	/**
	 * Resolves a resource id by name in this package; Resources.getIdentifier returns 0 for an
	 * unknown name.
	 */
	private int getSourceIdByString(String viewName, String defType) {
		return getResources().getIdentifier(viewName, defType, getPackageName());
	}

	private long getTodayMillis() {// 将当前的日期转化为开始的毫秒数
		Calendar cal = Calendar.getInstance();
		// The deprecated Date constructor expects the year minus 1900; the result is local midnight
		// of today.
		Date currentDate = new Date(cal.get(Calendar.YEAR) - 1900, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		return currentDate.getTime();
	}

	/**
	 * With the is_speed extra and no saved phone, the phone input and submit button appear and the
	 * start button shows the waiting image. Either way the start button stays hidden until the
	 * countdown reply (arg1 12) shows it.
	 */
	private void doInitView() {
		countDownTx = (TextView) findViewById(R.id.count_down_time);
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundIds[0] = mSoundPool.load(this, R.raw.step_sound, 1);
		soundIds[1] = mSoundPool.load(this, R.raw.win_sound, 1);
		soundIds[2] = mSoundPool.load(this, R.raw.lost_sound, 1);		
		countDownLayout = (LinearLayout) findViewById(R.id.count_down_layout);
		mStartButton = (ImageView) findViewById(R.id.start_button);
		mStartButton.setOnClickListener(this);
		if(getIntent().getBooleanExtra("is_speed", false)){
			if ("".equals(PreferUtil.getInstance().getPhone("phone_number", ""))) {
				findViewById(R.id.input_phone_tip).setVisibility(View.VISIBLE);
				awardPhone = (EditText) findViewById(R.id.input_phone);
				awardPhone.setVisibility(View.VISIBLE);
				awardSubmit = (Button) findViewById(R.id.submit);
				awardSubmit.setVisibility(View.VISIBLE);
				awardSubmit.setOnClickListener(this);
				mStartButton.setImageResource(R.drawable.wait_to_award);
				findViewById(R.id.concern_award_text).setVisibility(View.VISIBLE);
			} else {
				mStartButton.setImageResource(R.drawable.start_award);
			}
		}else{
			mStartButton.setImageResource(R.drawable.start_award);
		}

		mStartButton.setVisibility(View.INVISIBLE);
		initContentView();
		initProgressView();
	}

	/**
	 * Looks up prize0 to prize11 and prize_container0 to prize_container11 by name, so the layout
	 * needs all twelve of each. The starting cell is selected and recorded as the last one.
	 */
	private void initContentView() {
		mView = findViewById(R.id.award_page);
		mStartAwardButtonBG = (RelativeLayout) findViewById(R.id.start_button_bg);
 
		for (int i = 0; i < mPrizeImgs.length; i++) {
			mPrizeImgs[i] = (ImageView) findViewById(getSourceIdByString("prize" + i, "id"));
		}
		for (int i = 0; i < mPrizeContainer.length; i++) {
			mPrizeContainer[i] = (RelativeLayout) findViewById(getSourceIdByString("prize_container" + i, "id"));
		}
		mPrizeContainer[mNowPoint].setSelected(true);
		mLastPoint = mNowPoint;
	}

	/**
	 * Shows the default background while loading and for an empty URI, scales images exactly and
	 * caches them on disk.
	 */
	private void initOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showStubImage(R.drawable.nesscery_default_bg)
				.imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.nesscery_default_bg);
		builder.cacheOnDisc();
		options = builder.build();
	}

	/**
	 * The loading view starts gone; the message handlers hide its error and progress parts again.
	 */
	private void initProgressView() {
		View view = LoadingView.getInstance().createLoadingView(this);
		mLoadingError = (LinearLayout) view.findViewById(R.id.ll_connect_error);
		mProgress = (ProgressBar) view.findViewById(R.id.progressbar);
		view.setVisibility(View.GONE);
	}

	/**
	 * With the is_speed extra, the top bar gets its own background plus a white title and back
	 * icon.
	 */
	private void initTopBar() {
		mBack = (ImageButton) findViewById(R.id.top_bar_back);
		mTitle = (TextView) findViewById(R.id.top_bar_title);//is_speed时改变titleBar样式
		if(getIntent().getBooleanExtra("is_speed", false)){
			findViewById(R.id.top_bar).setBackgroundColor(getResources().getColor(R.color.top_bar_bg));
			mTitle.setTextColor(getResources().getColor(R.color.white));
			mBack.setImageResource(R.drawable.top_bar_whiteback);
		}
		findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.top_bar_menu).setVisibility(View.GONE);
		mBack = (ImageButton) findViewById(R.id.top_bar_back);
		mTitle = (TextView) findViewById(R.id.top_bar_title);
		mTitle.setText(getString(R.string.speed_tab_award));
		mSearch = (ImageButton) findViewById(R.id.top_bar_search);

		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		mTitle.setVisibility(View.VISIBLE);
		mSearch.setVisibility(View.GONE);
	}

	/**
	 * Unboxes each element; a null element would throw NullPointerException.
	 */
	private int[] integerArray2IntArray(Integer[] Integers) {
		int[] ints = new int[Integers.length];

		for (int i = 0; i < Integers.length; i++) {
			ints[i] = Integers[i].intValue();
		}
		return ints;
	}

	/**
	 * A win looks up the data for mStopPoint in mTripleMap, plays the win sound and passes the
	 * data and draw award to the controller; with no entry it reports an empty result. Only a win
	 * resets mStopPoint, and both paths clear mAnimation so the start button works again.
	 */
	private void showResultDelay(boolean isWin) {
		
		if(isWin){
			if (mTripleMap.getByFirst(mStopPoint) != null) {
				if(mSoundPool!=null&&soundIds!=null){
					mSoundPool.play(soundIds[1], 1, 1, 0, 0, 1);
				}
				OfflineData data = mTripleMap.getByFirst(mStopPoint).second;
				mController.showAwardResult(data, mDrawAward);
			} else {
				mController.showAwardResult(null, null);
				Log.e("mTripleMap is null", "mTripleMap is null");
			}
			mStopPoint = -1;
			mAnimation = false;
		}else{
			if(mSoundPool!=null&&soundIds!=null){
				mSoundPool.play(soundIds[2], 1, 1, 0, 0, 1);
			}
			mController.showAwardResult(null, null);
			mAnimation = false;
		}
 
	}

	/**
	 * Chooses the stop point, then spins on a background thread in two phases: fast 50 ms steps,
	 * then a slowing phase that ends exactly on mStopPoint. It then sends what 0 so that
	 * finishAward shows the result.
	 */
	private void startAward() {
		
		mStartAwardButtonBG.setVisibility(View.GONE);
		mAnimation = true;
		final int prizeCount = mPrizeContainer.length;
		final int runTime = (int) (10 + Math.random() * 6);// 最低转换到10之后才能停
		final int runLap = (int) (4 + Math.random() * 3);// 至少转四圈
		// Delay added per slowed step, from integer division; for example, a runTime of 10 gives
		// 95 ms.
		final float increaseTimeDelta = 950 / runTime;

		int emptyStopPoint;
		if (mEmptyPrizeIndexs.length > 0) {
			// 本地有空奖品位置时，随机取一个作为停止点
			emptyStopPoint = mEmptyPrizeIndexs[(int)(Math.random() * mEmptyPrizeIndexs.length)];
		}else{
			// 本地没有可以选择的空奖品时，选择 -1
			emptyStopPoint = -1;
		}
		// 未从抽奖结果确定停止点时，才使用空奖品位置
		if (mStopPoint == -1) {
			mStopPoint = emptyStopPoint;
		}
		 
		// Step count for the fast phase. With 12 cells, 4 laps, start 0, stop 5 and runTime 10, it
		// is 48 + 12 + 5 - 10 = 55 steps, leaving the wheel on 55 % 12 = 7.
		final int spinTime = (prizeCount * runLap) + (prizeCount - mNowPoint) + mStopPoint - runTime;
		 
		new Thread(new Runnable() {
			public void run() {
				int halt = 50;

				for (int i = 0; i < spinTime; i++) {
					// One write: the handler never reads prizeCount as a cell.
					mNowPoint = (mNowPoint + 1) % prizeCount;
					mRunHandler.sendEmptyMessage(1);
					try {
						Thread.sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Steps still needed to land on mStopPoint. From 7 to 5 the gap of 2 is at most 3,
				// so 12 - 2 = 10 steps end on 17 % 12 = 5. From 11 to 5 the gap of 6 gives 24 - 6
				// = 18 steps, ending on 29 % 12 = 5. Equal cells take one full lap of 12.
				int stopPoint=0;

				if (mNowPoint > mStopPoint) {
					if (mNowPoint - mStopPoint > 3) {
						stopPoint = prizeCount + (prizeCount - (mNowPoint - mStopPoint));
					} else {
						stopPoint = prizeCount - (mNowPoint - mStopPoint);
					}
				} else {
					if (mNowPoint == mStopPoint) {
						stopPoint = prizeCount;
					} else {
						stopPoint = prizeCount + Math.abs(mNowPoint - mStopPoint);
					}
				}
		 
				
				for (int j = 0; j < stopPoint; j++) {
					mNowPoint = (mNowPoint + 1) % prizeCount;
					mRunHandler.sendEmptyMessage(1);
					// Only the last 13 steps slow down. With a runTime of 10 their delays are 145,
					// 240, 335 ms and so on; halt stays an int, so the float sum is truncated.
					if(stopPoint-j<14){
						halt += increaseTimeDelta;
					}
					try {
						Thread.sleep(halt);//间隔逐渐增加，产生减速效果
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
				 // Ends the spin; mRunHandler passes this message to finishAward.
				 mRunHandler.sendEmptyMessage(0);
			} 
		}).start();

	}

	/**
	 * Returns at once while finishing, because the spin and countdown threads may still post.
	 */
	@Override
	protected void handleMessage(Message msg) {
		if(isFinishing()){
			return;
		}
		
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			mLoadingError.setVisibility(View.GONE);
			mProgress.setVisibility(View.GONE);
			if (msg.arg1 == 11) {
				 
				mView.setVisibility(View.VISIBLE);
				List<OfflineData> offlineDatas = (List<OfflineData>) msg.obj;
				android.util.Log.d("", "获取到奖品信息" + offlineDatas);
				// Cells left over after placing every prize become empty cells; for example, 10
				// prizes leave 2. The list is also cached in AppStore, so onCreate can reuse it
				// later.
				initPrizeImage(offlineDatas, (mPrizeContainer.length - offlineDatas.size()));
				mLoadingAward = false;
				AppStore.setAwardList(offlineDatas);
			} else if (msg.arg1 == 10) {
 
				// Records the draw time and the draw day, which is today's local midnight.
				PreferUtil.getInstance().setAwardDate(System.currentTimeMillis());
				PreferUtil.getInstance().setDrawDate(getTodayMillis());
				DrawAward drawAward= (DrawAward) msg.obj;
				
				// A result maps to a cell only when its prize id is positive and present in
				// mTripleMap. That cell becomes the stop point, and the award is kept for
				// finishAward.
				if(drawAward!=null&&drawAward.getPrizeId()>0&&mTripleMap!=null&&mTripleMap.getBySecond(drawAward.getPrizeId())!=null)  {
					mStopPoint =mTripleMap.getBySecond(drawAward.getPrizeId()).first;
					mDrawAward=drawAward;
					startAward();
					
				}else{
					// 没有有效的抽奖结果时，由startAward在本地空奖品位置中选择停止点，
					// 没有空奖品位置时停止点为-1
					mStopPoint = -1;
					startAward();
				}
				 
				mGetingAward = false;
		 	} else if (msg.arg1 == 12) {
		 		
				TransDTO transDTO=(TransDTO) msg.obj;
				// obj carries, as a string, the seconds before drawing may start.
				if(transDTO.getObj()==null||"null".equals(transDTO.getObj())){
					Toast.makeText(this,"手机卡验证失败!",Toast.LENGTH_SHORT).show();
				}else	if("0".equals(transDTO.getObj())||Integer.valueOf(transDTO.getObj())<0){//没有倒计时，直接显示开始按钮
					countDownLayout.setVisibility(View.GONE);
					// The waiting image stays while the submit button is still enabled, meaning no
					// phone has been submitted on this screen.
					if ( awardSubmit != null  && awardSubmit.isEnabled()) {
						mStartButton.setImageResource(R.drawable.wait_to_award);
						mStartButton.setVisibility(View.VISIBLE);
				 
					}else{
						mStartButton.setImageResource(R.drawable.start_award);
						 mStartButton.setVisibility(View.VISIBLE);
					}	
				}else{
					mStartButton.setImageResource(R.drawable.start_award_downcount_btn);
					mStartButton.setVisibility(View.VISIBLE);
					countDownLayout.setVisibility(View.VISIBLE);
					downCount=Integer.valueOf(transDTO.getObj());//一开始使用倒计时秒数
					downCountThread();
				}	
				
			}
			break;
		case downCountMessage:
			// Tick from the countdown thread; the text has no zero padding, for example "0:5:9".
			countDownTx.setText(hour+":"+minute+":"+second);
			if(downCount==0){
				countDownLayout.setVisibility(View.GONE);
				if ( awardSubmit != null  && awardSubmit.isEnabled()) {
					mStartButton.setImageResource(R.drawable.wait_to_award);
					mStartButton.setVisibility(View.VISIBLE);
			 
				}else{
					mStartButton.setImageResource(R.drawable.start_award);
					 mStartButton.setVisibility(View.VISIBLE);
				}	
			}
			break;
		// Request failure: clears the loading and request flags so the start button can be tried
		// again.
		case 1:
			mLoadingError.setVisibility(View.GONE);
			mProgress.setVisibility(View.GONE);
			mLoadingAward = false;
			mGetSuccess = false;
			mGetingAward = false;
			ViewUtils.show(this, "网络请求失败");

			break;
		// The server reported an error status, shown as a toast. For a draw request (arg1 10), the
		// stop point is cleared and no spin starts.
		case 2:
			mProgress.setVisibility(View.GONE);
			TransDTO dto = (TransDTO) msg.obj;
			if (msg.arg1 == 11) {
				if (dto != null) {
					ViewUtils.show(this.getApplication(), new StringBuilder().append(dto.getStatusText()).toString());
				}
				mLoadingAward = false;
				mGetSuccess = false;
			} else if (msg.arg1 == 10) {
				mStopPoint =-1;
				if (dto != null) {
					ViewUtils.show(this.getApplication(), new StringBuilder().append(dto.getStatusText()).toString());
				}
				mGetingAward = false;

			} else {
				mLoadingAward = false;
				mGetSuccess = false;
			}

			break;

		}
	}

	/**
	 * Chooses randomCount distinct cells by retrying random indexes and shows a random empty image
	 * in each. It fills the other cells in order with prize data, loading each little image and
	 * recording cell, prize id and data in a fresh mTripleMap. offlineDatas needs at least as many
	 * entries as non-empty cells; a negative randomCount picks no empty cells and uses the first
	 * twelve entries.
	 */
	public void initPrizeImage(List<OfflineData> offlineDatas, int randomCount) {

		mTripleMap = new TripleMap<Integer, Integer, OfflineData>();
		List<Integer> randomPrizeIndex = new ArrayList<Integer>();
		// 根据randomCount的值，随机确定奖品图片显示为空的图片位置
		int index;
		for (int i = 0; i < randomCount; i++) {

			do {
				index = (int) (Math.random() * mPrizeContainer.length);
			} while (randomPrizeIndex.contains(index));

			randomPrizeIndex.add(index);
		}

		mEmptyPrizeIndexs = integerArray2IntArray(randomPrizeIndex.toArray(new Integer[randomPrizeIndex.size()]));
		// 为空的奖品图片资源ID数组
		int[] emptyImgs = { R.drawable.prize_empty_0, R.drawable.prize_empty_1 };
		int offlineIndex = 0;
		// 遍历所有奖品图片，在第几个位置上显示空图片的
		for (int i = 0; i < mPrizeImgs.length; i++) {
			if (randomPrizeIndex.contains(i)) {
				mPrizeImgs[i].setImageResource(emptyImgs[(int) (Math.random() * (emptyImgs.length))]);

			} else {
				ImageLoader.getInstance().displayImage(offlineDatas.get(offlineIndex).getLittleImage(), mPrizeImgs[i], options);
				int prizeId = offlineDatas.get(offlineIndex).getPrizeId();
				mTripleMap.put(i, prizeId, offlineDatas.get(offlineIndex));
				offlineIndex++;
			}
		}
		mLoadingAward = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.submit) {
			// The phone is kept only if StringUtil accepts it as a mobile number. The input and
			// button are then disabled, the number is saved under phone_number and the keyboard is
			// hidden. The start image switches to start_award only when no countdown is showing.
			if(awardPhone!=null&&!StringUtil.isMobileNum(awardPhone.getText().toString())){
				ViewUtils.showLong(this,getString(R.string.award_dialog_text11)); 
				return;
			}
			if(countDownLayout!=null&&!countDownLayout.isShown()){
				mStartButton.setImageResource(R.drawable.start_award);
			}
			awardSubmit.setClickable(false);
			awardSubmit.setText("提交成功，祝你好运");
			awardSubmit.setBackgroundResource(R.drawable.button_clickdisable);
			awardSubmit.setEnabled(false);
			awardPhone.setEnabled(false);//使输入框失效
			awardPhone.setClickable(false);
			awardPhone.setFocusable(false);
			awardPhone.setFocusableInTouchMode(false);
			awardPhone.setCursorVisible(false);
			awardSubmit.clearFocus(); 
			PreferUtil.getInstance().putPhone("phone_number", awardPhone.getText().toString());
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(awardPhone.getWindowToken(), 0);
		} else if (id == R.id.top_bar_back) {
			finish();
		} else if (id == R.id.start_button) {// 开始抽奖
			// Start is refused while prize info loads or a draw request is pending, and ignored
			// without a message while a spin runs. With the countdown hidden, a draw request goes
			// out with the saved phone, which is empty if none was saved; while the countdown
			// shows, an AwardDialog appears instead.
			if (mLoadingAward) {
				ViewUtils.show(this, "奖品信息初始化中，请稍候...");
				return;
			}
			if (mController.isServerAvailable()) {
				if (!mGetingAward) {
					if (!mAnimation) {
						 
						if(countDownLayout!=null&&!countDownLayout.isShown()){
							mGetingAward = true;
							mController.loadAwardResult(PreferUtil.getInstance().getPhone("phone_number", ""));
						}else{
							new AwardDialog(this, false).show();
						}
					}
				} else {
					ViewUtils.show(this, "网络请求中,请稍候...");
				}
				return;
			}
			ViewUtils.show(this, "奖品信息获取失败，请检查网络是否正常!");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speed_award_page);
		mController = new SpeedAwardController(this);
		initOptions();
		initTopBar();// 初始化顶部操作栏
		doInitView();
		mLoadingAward = true;
		mController.getAwardDownCount();
			List<OfflineData> offlineDatas = AppStore.awardList;
			if (offlineDatas.size() > 0) {
				obtainMessage(0, 11, offlineDatas).sendToTarget();
			} else {
				mRunHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						doLoadData(); // 获取奖品信息
					}
				}, 500);
			}
	}
	
	@Override
	protected void onDestroy() {
		if(mSoundPool!=null){
			mSoundPool.release();
			mSoundPool=null;
		}
		downCount=0;
		super.onDestroy();
	}

	/**
	 * Runs on the main looper, so the spin thread's steps (what 1) change views on the UI thread.
	 * Every other what except 2 ends the spin through finishAward.
	 */
	Handler mRunHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
		if(isFinishing()){
			return;
		}
			if (msg.what == 1) {
				if(mSoundPool!=null){
					mSoundPool.play(soundIds[0], 1, 1, 0, 0, 1);
				}
				// The new cell is selected before the previous one is cleared. When both are the
				// same cell, as on the first step, it stays selected. mNowPoint is read once: the
				// spinning thread may move it on in between.
				int nowPoint = mNowPoint;
				mPrizeContainer[nowPoint].setSelected(true);
				mPrizeContainer[mLastPoint].setSelected(false);
				mLastPoint = nowPoint;
			} else if (msg.what != 2) {
				finishAward();
			}

			super.handleMessage(msg);
		}
	};

 

	@Override
	protected void onResume() {
	 
		super.onResume();
	}

	@Override
	protected void onStart() {
	 
		super.onStart();
	}

}
