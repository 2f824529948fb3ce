/*
 * Toggles a coupon's collected state from a list row by flipping the check view at once and then
 * asking FastFoodCollectStore to toggle the tagged bean under the adapter's current tagId.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.view.View;

import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.lorvaria.quan.main.fastfood.FastFoodCollectStore;

 class ListCollectClickListener implements View.OnClickListener {
    final FastFoodCouponListAdapter adapter;

    ListCollectClickListener(FastFoodCouponListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckAnimView collectView = (CheckAnimView) v;
        collectView.setChecked(!collectView.isChecked(), false);

        // The tag is the bean set during binding.
        FastFoodCollectStore.getInstance(adapter.context).toggleCollectInTag((FastFoodCouponBean) v.getTag(), adapter.tagId);
     }
}
