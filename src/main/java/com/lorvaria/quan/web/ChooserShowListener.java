/*
 * Clears the pending flag each time the chooser dialog appears, so an earlier choice cannot
 * suppress the null reply on a later dismiss.
 */
package com.lorvaria.quan.web;

import android.content.DialogInterface;

class ChooserShowListener implements DialogInterface.OnShowListener {
	final CommonWebViewActivity activity;

	ChooserShowListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.chooserPending = false;
	}
}
