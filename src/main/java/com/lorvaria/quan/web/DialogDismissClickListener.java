/*
 * Click listener that closes the dialog-style web activity by finishing it on any tap of its view.
 */
package com.lorvaria.quan.web;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final CommonDialogWebViewActivity activity;

	DialogDismissClickListener(CommonDialogWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
