/*
 * Sets up top bar views from parallel arrays. Each view gets the visibility at its index, and
 * views that are not GONE are wired by id: back finishes the Activity and title shows the given
 * text.
 */
package com.syrolia.libdrawlottery.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;

public class TopBar {
	public static void createTopBar(final Context context, View[] tvs,
			int[] visibility,String titleStr) {
		int length = tvs.length;
		// visibility must have at least as many entries as tvs; INVISIBLE views are still wired.
		for (int i = 0; i < length; i++) {
			View tv = tvs[i];
			tv.setVisibility(visibility[i]);
			if (View.GONE == visibility[i]) {
				continue;
			}
			int id = tv.getId();
			if (R.id.top_bar_menu == id) {

			} else if (R.id.top_bar_back == id) {
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				});
			} else if (R.id.top_bar_title == id) {
				((TextView) tv).setText(titleStr);
			} else if (R.id.top_bar_search == id) {
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
		}
	}
}
