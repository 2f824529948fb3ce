/*
 * Handles the delete button of the collection edit bar, opening the delete confirmation dialog
 * only when at least one coupon is selected.
 */
package com.lorvaria.quan.main.collect;

import android.view.View;

import com.lorvaria.quan.base.util.ToastUtils;

class EditDeleteClickListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    EditDeleteClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    /** 收藏列表编辑删除点击 */
    @Override
    public void onClick(View v) {
        // A missing adapter, a null selection or an empty selection all lead to a toast instead of
        // the dialog.
        if (activity.couponAdapter == null || activity.couponAdapter.getSelectedCoupons() == null
                || activity.couponAdapter.getSelectedCoupons().isEmpty()) {
            ToastUtils.show(activity.getApplicationContext(), "请选择要删除的收藏");
        }else {
            activity.showDeleteDialog();
        }
    }
}
