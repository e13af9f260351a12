/*
 * Shows a dimmed, bottom-anchored result dialog with one close button. The constructor sets up the
 * window and then fills the views from the hasChance flag. A true flag shows the text prize line
 * with its tip title. A false flag shows a fixed tip title with a drawable icon.
 */
package com.syrolia.libdrawlottery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;

public class AwardDialog extends Dialog implements android.view.View.OnClickListener{
	
	private boolean mHasChance;
	
	public AwardDialog(Context context,boolean hasChance) {
		super(context,R.style.dialog);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_award);
		
		Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);	
        // mHasChance has to be set before doInitData reads it to pick which views to reveal.
        mHasChance = hasChance;
        setProperty();
		doInitData();
		
	}
	
	private void doInitData(){
		Button btnClose = (Button) findViewById(R.id.bt_award_close);
		btnClose.setOnClickListener(this);
		
		if (mHasChance) {
			findViewById(R.id.iv_award_prize).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.iv_award_tip)).setText("中奖信息");
			
			((TextView)findViewById(R.id.iv_award_prize)).setText("呜呜呜~~~没中奖啦...\n再接再厉!");
		} else {
			((TextView)findViewById(R.id.iv_award_tip)).setText("温馨提示");
			findViewById(R.id.iv_award_prize_icon).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.iv_award_prize_icon)).setImageResource(R.drawable.award_dialog_tip4);
		}
	}
	
	private void setProperty() {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Outside taps do not dismiss the dialog, and the content behind is dimmed to 70%.
        this.setCanceledOnTouchOutside(false);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_award_close) {
			this.dismiss();
		}
	}

}
