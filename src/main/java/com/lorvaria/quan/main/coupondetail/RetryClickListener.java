/*
 * Retry button handler that restarts loading through the activity's loadPage.
 */
package com.lorvaria.quan.main.coupondetail;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final CouponDetailActivity activity;

    RetryClickListener(CouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage();
    }
}
