/*
 * Forwards a click on a coupon row of FastFoodCouponAdapter to its OnItemClickListener with the
 * row's view type and coupon index, using the position stored in the view's tag.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.view.View;

class CouponItemClickListener implements View.OnClickListener {
    final FastFoodCouponAdapter adapter;

    CouponItemClickListener(FastFoodCouponAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position that onBindViewHolder puts on the item container.
        int position = (int)v.getTag();
        // When no listener has been set, the click does nothing.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, adapter.getItemViewType(position),
                    adapter.getCouponIndex(position));
        }
    }
}
