/*
 * Outside manage mode, a long press opens the adapter's delete dialog for this coupon and consumes
 * the event. In manage mode it returns false, which leaves the press to the view's normal
 * handling.
 */
package com.lorvaria.quan.main.collect.adapter;

import android.view.View;

import com.lorvaria.quan.main.collect.data.CollectCouponBean;

class ItemLongClickListener implements View.OnLongClickListener {

    final CollectAdapter adapter;
    final CollectCouponBean coupon;

    ItemLongClickListener(CollectAdapter adapter, CollectCouponBean coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.manageMode) {
            adapter.showDeleteDialog(coupon.getCouponid());
            return true;
        }
        return false;
    }
}
