/*
 * Routes the chooser dialog's buttons. Camera and gallery raise chooserPending before launching
 * and closing the dialog, so UploadDismissListener leaves the callbacks for the activity result.
 * Cancel clears the flag, so closing the dialog answers the page with null.
 */
package com.lorvaria.quan.main.web;

import com.lorvaria.quan.business.dialog.TwoInputDialog;

class UploadChooserListener implements TwoInputDialog.Listener {
    final WebFragment fragment;

    UploadChooserListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstConfirmed(String inputText) {
        this.fragment.chooserPending = true;
        this.fragment.openCamera();
        this.fragment.chooserDialog.cancel();
    }

    @Override
    public void onSecondConfirmed(String inputText) {
        this.fragment.chooserPending = true;
        this.fragment.openGalleryPicker();
        this.fragment.chooserDialog.cancel();
    }

    @Override
    public void onCancel() {
        this.fragment.chooserPending = false;
        this.fragment.chooserDialog.cancel();
    }
}
