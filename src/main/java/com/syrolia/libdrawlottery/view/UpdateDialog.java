/*
 * A modal dialog without a title that shows a message and a progress bar over a dimmed background;
 * back dismisses it, and touches outside do not. The constructor sets the content, stores the
 * context, applies window dimming and reads the screen density, and that last step needs the
 * context to be an Activity.
 */
package com.syrolia.libdrawlottery.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;

public class UpdateDialog extends Dialog{

	private float mDensity;
	private TextView mTv;
	private ProgressBar menuLoading;
	private Context mCtx;

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		// Must come before setContentView; requesting a window feature after the content is set
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setContentView(R.layout.menu_updateing_dialog);
        
        mTv=(TextView) this.findViewById(R.id.menu_tv);
        menuLoading= (ProgressBar) this.findViewById(R.id.menu_loading);
        // Must be set before setDialogBg below, which casts it to Activity.
        mCtx=context;
        
        setProperty();
        setDialogBg();
        setCanceledOnTouchOutside(false);
	}

	/**
	 * Same setup with msg as the text; menuLoading is not assigned here.
	 */
	public UpdateDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setContentView(R.layout.menu_updateing_dialog);
        
        mTv=(TextView) this.findViewById(R.id.menu_tv);
        mTv.setText(msg);
        mCtx=context;
        
        setProperty();
        setDialogBg();
        setCanceledOnTouchOutside(false);
	}

	private void setDialogBg() {
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity) mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);  
		mDensity = dm.density;   // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		
	}

	private void setProperty() {
		 WindowManager.LayoutParams lp = this.getWindow().getAttributes();
	     lp.dimAmount=0.7f;	  //背景灰度
	     lp.alpha = 0.8f;   //窗口透明度
	     this.getWindow().setAttributes(lp); 
	     // Without this flag, the dimAmount above has no effect.
	     this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
