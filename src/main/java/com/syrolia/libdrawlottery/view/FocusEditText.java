/*
 * An EditText whose hint disappears while it has focus and comes back when focus leaves, using the
 * view's tag to hold the hint in the meantime.
 */
package com.syrolia.libdrawlottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

//获得焦点时隐藏hint的editText
public class FocusEditText extends EditText {

	public FocusEditText(Context context) {
		super(context);
		setFocusListener();
	}

	public FocusEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusListener();
	}

	public FocusEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusListener();
	}
	
	private void setFocusListener(){
		// Setting another focus listener later replaces this one and ends the hint swap.
		this.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText editText = (EditText) v;
				// A view without a hint parks null and gets no hint back.
				if (!hasFocus) {
					// 失去焦点
		            editText.setHint((CharSequence) editText.getTag());
		        } else {
		            // 获取焦点
		            editText.setTag(editText.getHint());
		            editText.setHint("");
		        }
			}});
	}

}
