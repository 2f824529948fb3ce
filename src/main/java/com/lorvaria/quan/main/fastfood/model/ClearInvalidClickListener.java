/*
 * Clears the collected coupons marked invalid for the merchant currently shown by a
 * FastFoodCouponAdapter, through FastFoodCollectStore, using that adapter's context and
 * businessmanId.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.view.View;

import com.lorvaria.quan.main.fastfood.FastFoodCollectStore;

class ClearInvalidClickListener implements View.OnClickListener{
    final FastFoodCouponAdapter adapter;

    ClearInvalidClickListener(FastFoodCouponAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FastFoodCollectStore.getInstance(adapter.context).clearInvalidCollected(adapter.businessmanId);
    }
}
