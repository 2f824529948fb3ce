/*
 * Closes the coupon list screen when the attached view is clicked, by finishing the activity given
 * at construction.
 */
package com.lorvaria.quan.main.coupon;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CouponListActivity activity;

    BackClickListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
