/*
 * Closes GetAwardActivity when the award result dialog is dismissed, first calling the
 * controller's screenShot2 if the flag given at construction is set.
 */
package com.syrolia.libdrawlottery.activity;

import com.syrolia.libdrawlottery.view.AwardResultDialog.OnDialogDismiss;

/**
 * 对话框回调监听,实物处理完毕回调
 */
class DismissListener implements OnDialogDismiss {
	private final boolean screenShot;
	final GetAwardActivity activity;

	DismissListener(GetAwardActivity activity, boolean screenShot) {
		this.activity = activity;
		this.screenShot = screenShot;
	}

	@Override
	public void onDismiss() {
		if (screenShot) {
			activity.mController.screenShot2();
		}
		activity.finish();
	}

}
