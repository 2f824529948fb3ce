/*
 * Answers the delete confirmation dialog: cancelling only dismisses it, while confirming asks the
 * presenter to delete the currently selected coupons and then dismisses it.
 */
package com.lorvaria.quan.main.collect;

import com.lorvaria.quan.business.view.CleanCacheDialog;

class DeleteDialogListener implements CleanCacheDialog.DialogListener {
    final MyCollectionActivity activity;
    final CleanCacheDialog dialog;

    DeleteDialogListener(MyCollectionActivity activity, CleanCacheDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // With no presenter the deletion is skipped, but the dialog still closes.
        if (activity.presenter != null) {
            activity.presenter.deleteCollections(activity.selectedCouponIds());
        }
        dialog.dismiss();
    }
}
