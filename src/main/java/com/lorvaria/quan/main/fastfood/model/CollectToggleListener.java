/*
 * Flips a coupon's check view, toggles that coupon's collected state in the collect store, then
 * clears the adapter's refresh flag.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.view.View;

import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.lorvaria.quan.main.fastfood.FastFoodCollectStore;

class CollectToggleListener implements View.OnClickListener{
    final FastFoodCouponAdapter adapter;

    CollectToggleListener(FastFoodCouponAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a CheckAnimView tagged with its FastFoodCouponBean, or these
        // casts throw.
        CheckAnimView checkView = (CheckAnimView)v;
        checkView.setChecked(!checkView.isChecked(), true);
        FastFoodCollectStore.getInstance(adapter.context).toggleCollect((FastFoodCouponBean)v.getTag());
        adapter.needsRefresh = false;
    }
}
