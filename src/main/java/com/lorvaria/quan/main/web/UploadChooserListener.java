package com.lorvaria.quan.main.web;

import com.lorvaria.quan.business.dialog.TwoInputDialog;

class UploadChooserListener implements TwoInputDialog.Listener {
    final WebFragment outer;

    UploadChooserListener(WebFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onFirstConfirmed(String inputText) {
        this.outer.chooserPending = true;
        this.outer.openCamera();
        this.outer.chooserDialog.cancel();
    }

    @Override
    public void onSecondConfirmed(String inputText) {
        this.outer.chooserPending = true;
        this.outer.openGalleryPicker();
        this.outer.chooserDialog.cancel();
    }

    @Override
    public void onCancel() {
        this.outer.chooserPending = false;
        this.outer.chooserDialog.cancel();
    }
}
