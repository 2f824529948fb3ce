/*
 * Forwards a tap on a list row to the list adapter's clickListener, passing the view's tag as the
 * row index. The tag must hold an Integer, or the cast in onClick fails.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.view.View;

 class ListItemClickListener implements View.OnClickListener {
    final FastFoodCouponListAdapter adapter;

    ListItemClickListener(FastFoodCouponListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick((int) v.getTag());
        }
    }
}
