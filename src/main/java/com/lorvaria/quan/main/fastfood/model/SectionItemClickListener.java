/*
 * Passes a coupon row click in FastFoodSectionAdapter to its OnSectionClickListener, with the list
 * holding that coupon and the coupon's index, resolved from the tagged position.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.view.View;

class SectionItemClickListener implements View.OnClickListener {
    final FastFoodSectionAdapter adapter;

    SectionItemClickListener(FastFoodSectionAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int)v.getTag();
        // When no listener has been set, the click does nothing.
        if (adapter.sectionClickListener != null) {
            adapter.sectionClickListener.onSectionClick(v, adapter.getSectionCoupons(position), adapter.getCouponIndex(position));
        }
    }
}
