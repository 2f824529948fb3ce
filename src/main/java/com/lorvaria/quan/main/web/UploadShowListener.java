/*
 * Clears chooserPending each time the chooser appears, so a flag left by an earlier choice cannot
 * suppress a later null answer.
 */
package com.lorvaria.quan.main.web;

import android.content.DialogInterface;

class UploadShowListener implements DialogInterface.OnShowListener {
    final WebFragment fragment;

    UploadShowListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.fragment.chooserPending = false;
    }
}
