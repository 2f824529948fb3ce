/*
 * Click handler that closes the big coupon detail activity by finishing it.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BigCouponDetailActivity activity;

    FinishClickListener(BigCouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
