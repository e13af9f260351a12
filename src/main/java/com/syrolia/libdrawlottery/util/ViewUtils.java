/*
 * Shows short or long toasts, optionally with an icon layout, and sets visibility or HTML text on
 * views.
 */
package com.syrolia.libdrawlottery.util;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrolia.libdrawlottery.R;

/**
 * 提示与视图辅助
 */
public class ViewUtils {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** hasIcon为true时显示带成功图标的提示 */
	public static void show(Context context, String msg, boolean hasIcon) {
		if (!hasIcon) {
			show(context, msg);
			return;
		}
		// Inflated without a parent since the toast owns its view; the layout must contain the
		// tv_toast TextView.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_has_icon, null);
		((TextView) view.findViewById(R.id.tv_toast)).setText(msg);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void setVisible(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void setRichText(TextView textView, String text) {
		// Tags in text are interpreted, so a plain string containing < or & may render
		// differently.
		textView.setText(Html.fromHtml(text));
	}
}
