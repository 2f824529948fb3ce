package com.lorvaria.quan.main.web;

import android.content.DialogInterface;

class UploadDismissListener implements DialogInterface.OnDismissListener {
    final WebFragment outer;

    UploadDismissListener(WebFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!this.outer.chooserPending) {
            try {
                if (null != this.outer.uploadCallback) {
                    this.outer.uploadCallback.onReceiveValue(null);
                }

                if (null != this.outer.uploadCallbackArray) {
                    this.outer.uploadCallbackArray.onReceiveValue(null);
                }
            } catch (Exception ex) {
            }
        }
    }
}
