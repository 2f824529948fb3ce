/*
 * When the chooser dialog closes with no choice pending, answers both stored web file-chooser
 * callbacks with null, ending the page's file request with nothing chosen; exceptions from those
 * calls are swallowed.
 */
package com.lorvaria.quan.web;

import android.content.DialogInterface;

class ChooserDismissListener implements DialogInterface.OnDismissListener {
	final CommonWebViewActivity activity;

	ChooserDismissListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.chooserPending) {
			try {
				if (activity.filePathCallback != null) {
					activity.filePathCallback.onReceiveValue(null);
				}
				if (activity.filePathCallbacks != null) {
					activity.filePathCallbacks.onReceiveValue(null);
				}
			} catch (Exception e) {
			}
		}
	}
}
