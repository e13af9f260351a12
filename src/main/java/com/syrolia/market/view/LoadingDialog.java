/*
 * Non-cancelable dialog showing a progress layout with a message. Instances come only from create,
 * which sets the layout and the text.
 */
package com.syrolia.market.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.syrolia.market.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context);
	}

	public static LoadingDialog create(Context context, String msg) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setContentView(R.layout.dialog_loading);
		((TextView) dialog.findViewById(R.id.loading_text)).setText(msg);
		// The back key cannot close it, so the caller must dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}
}
