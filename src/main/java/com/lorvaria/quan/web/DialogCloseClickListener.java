/*
 * Click listener that finishes the dialog-style web activity it holds whenever the bound view is
 * tapped.
 */
package com.lorvaria.quan.web;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
	final CommonDialogWebViewActivity activity;

	DialogCloseClickListener(CommonDialogWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
