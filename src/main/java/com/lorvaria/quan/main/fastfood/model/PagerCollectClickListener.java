/*
 * Handles a tap on a page's collect view. It first notifies the pager adapter's OnCollectListener,
 * then flips the view's checked state with animation. Last, it asks FastFoodCollectStore to toggle
 * the coupon that bindItemView stored as the view's tag.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.view.View;

import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.lorvaria.quan.main.fastfood.FastFoodCollectStore;

 class PagerCollectClickListener implements View.OnClickListener {
    final FastFoodCouponPagerAdapter adapter;

    PagerCollectClickListener(FastFoodCouponPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCollect();
        }
        CheckAnimView collectView = (CheckAnimView) v;
        // Passing true plays the check animation, unlike the silent set done during binding.
        collectView.setChecked(!collectView.isChecked(), true);
        FastFoodCollectStore.getInstance(adapter.context).toggleCollect((FastFoodCouponBean) v.getTag());

    }
}
