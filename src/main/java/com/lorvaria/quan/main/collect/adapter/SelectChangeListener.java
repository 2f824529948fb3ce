/*
 * Copies a check view's state into the coupon's selection flag, so the bean rather than the view
 * records what is selected. The adapter reference is stored but never read here.
 */
package com.lorvaria.quan.main.collect.adapter;

import android.widget.CompoundButton;

import com.lorvaria.quan.main.collect.data.CollectCouponBean;

class SelectChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CollectAdapter adapter;
    final CollectCouponBean coupon;

    SelectChangeListener(CollectAdapter adapter, CollectCouponBean coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        coupon.setSelect(isChecked);
    }
}
