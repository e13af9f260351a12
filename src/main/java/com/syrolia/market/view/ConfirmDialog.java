/*
 * Dialog built from dialog_confirm with a title, a message and two possible button setups.
 * setButtonListener shows btn_yes and gives the same listener to btn_yes and to btn_no, labelled
 * ignore, so that listener must tell them apart by the view. setOnConfirmListener shows btn_sure
 * with the listener and makes btn_no, labelled cancel, only dismiss the dialog.
 */
package com.syrolia.market.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrolia.market.R;

/**
 * 确认对话框：标题、内容和按钮。
 * setButtonListener 用 btn_yes/btn_no 两个按钮；setOnConfirmListener 用 btn_sure，btn_no 作为取消。
 */
public class ConfirmDialog extends Dialog {
	private final TextView titleView;
	private final TextView contentView;
	private final Button yesButton;
	private final Button noButton;
	private final Button sureButton;

	public ConfirmDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_confirm);
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		yesButton = (Button) findViewById(R.id.btn_yes);
		noButton = (Button) findViewById(R.id.btn_no);
		sureButton = (Button) findViewById(R.id.btn_sure);
	}

	public void setContent(String title, String msg) {
		titleView.setText(title);
		contentView.setText(msg);
	}

	/**
	 * Does the same as setContent.
	 */
	public void setTexts(String title, String msg) {
		setContent(title, msg);
	}

	/** 设置确定按钮的文字 */
	public void setButtonText(String text) {
		// Changes only btn_yes, the button shown under setButtonListener.
		yesButton.setText(text);
	}

	public void setButtonListener(View.OnClickListener listener) {
		yesButton.setVisibility(View.VISIBLE);
		sureButton.setVisibility(View.GONE);
		yesButton.setOnClickListener(listener);
		noButton.setText(R.string.ignore);
		noButton.setOnClickListener(listener);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		yesButton.setVisibility(View.GONE);
		sureButton.setVisibility(View.VISIBLE);
		// This button does not dismiss the dialog by itself; the listener must call dismiss.
		sureButton.setOnClickListener(listener);
		noButton.setText(R.string.cancel);
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
