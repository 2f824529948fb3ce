/*
 * Clears the collected coupons marked invalid for the merchant that a FastFoodSectionAdapter
 * shows, through FastFoodCollectStore, using that adapter's context and businessmanId.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.view.View;

import com.lorvaria.quan.main.fastfood.FastFoodCollectStore;

class SectionClearClickListener implements View.OnClickListener{
    final FastFoodSectionAdapter adapter;

    SectionClearClickListener(FastFoodSectionAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FastFoodCollectStore.getInstance(adapter.context).clearInvalidCollected(adapter.businessmanId);
    }
}
