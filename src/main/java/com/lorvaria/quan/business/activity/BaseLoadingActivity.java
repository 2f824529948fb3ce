/*
 * Adds one lazily created loading dialog to BaseActivity: showLoading builds it on first use and
 * shows it only while the activity is alive, hideLoading dismisses it if visible, and onDestroy
 * dismisses it and drops the reference.
 */
package com.lorvaria.quan.business.activity;

import android.app.Dialog;

import com.lorvaria.quan.business.dialog.LoadingDialog;

public class BaseLoadingActivity extends BaseActivity {

    protected Dialog loadingDialog;

    protected boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showLoading() {
        // Showing a dialog on a finishing or destroyed activity can fail with a window token
        // error, so in that case the call does nothing.
        if (!destroyed && !isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog();
            }
            // Skips show when the dialog is already visible, so repeated calls are harmless.
            if (!isLoadingShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void hideLoading() {
        if (isLoadingShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Subclasses may return another Dialog here; setLoadingMessage then does nothing unless it is
     * a LoadingDialog.
     */
    protected Dialog createLoadingDialog() {
        return new LoadingDialog(this);
    }

    protected void setLoadingMessage(String message) {
        // Builds the dialog without showing it, so a message set before showLoading is kept.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        if (loadingDialog instanceof LoadingDialog) {
            ((LoadingDialog) loadingDialog).setMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
