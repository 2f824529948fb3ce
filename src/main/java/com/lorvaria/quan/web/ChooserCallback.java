/*
 * Handles the chooser dialog's two choices and its cancel: either choice marks a chooser as
 * pending, opens the camera or the image picker, then closes the dialog.
 */
package com.lorvaria.quan.web;

import com.lorvaria.quan.business.dialog.TwoInputDialog;

class ChooserCallback implements TwoInputDialog.Listener {
	final CommonWebViewActivity activity;

	ChooserCallback(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstConfirmed(String inputString) {
		// Set before cancel, because cancelling dismisses the dialog and the dismiss listener must
		// see true so it does not answer the file callbacks with null.
		activity.chooserPending = true;
		activity.openCamera();
		activity.chooserDialog.cancel();
	}

	@Override
	public void onSecondConfirmed(String inputString) {
		activity.chooserPending = true;
		activity.openImagePicker();
		activity.chooserDialog.cancel();
	}

	@Override
	public void onCancel() {
		activity.chooserPending = false;
		activity.chooserDialog.cancel();
	}
}
