/*
 * Confirming the delete dialog sends a deletion request for one coupon through the shared request
 * manager and then closes the dialog; the outcome arrives later as bus events, not through this
 * listener.
 */
package com.lorvaria.quan.main.collect.adapter;

import com.lorvaria.quan.business.view.ConfirmDialog;
import com.lorvaria.quan.main.collect.request.CollectRequestManager;

class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    final CollectAdapter adapter;
    final int couponId;
    final ConfirmDialog dialog;

    DeleteConfirmListener(CollectAdapter adapter, int couponId, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.couponId = couponId;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The deletion API takes a list, so the adapter builds one from this single id.
        CollectRequestManager.getInstance(adapter.activity.getApplicationContext()).deleteCollections(adapter.buildIdList(couponId));
        dialog.dismiss();
    }
}
