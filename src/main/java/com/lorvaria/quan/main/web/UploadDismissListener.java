/*
 * When the chooser dialog closes with no camera or gallery launch pending, answers any waiting
 * upload callback with null so the page's file input completes. Exceptions from the callbacks are
 * swallowed, and the fields are not cleared.
 */
package com.lorvaria.quan.main.web;

import android.content.DialogInterface;

class UploadDismissListener implements DialogInterface.OnDismissListener {
    final WebFragment fragment;

    UploadDismissListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!this.fragment.chooserPending) {
            try {
                if (null != this.fragment.uploadCallback) {
                    this.fragment.uploadCallback.onReceiveValue(null);
                }

                if (null != this.fragment.uploadCallbackArray) {
                    this.fragment.uploadCallbackArray.onReceiveValue(null);
                }
            } catch (Exception ex) {
            }
        }
    }
}
