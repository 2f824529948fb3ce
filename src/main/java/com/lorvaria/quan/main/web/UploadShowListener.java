package com.lorvaria.quan.main.web;

import android.content.DialogInterface;

class UploadShowListener implements DialogInterface.OnShowListener {
    final WebFragment outer;

    UploadShowListener(WebFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.outer.chooserPending = false;
    }
}
