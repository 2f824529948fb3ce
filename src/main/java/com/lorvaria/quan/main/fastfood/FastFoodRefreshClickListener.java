/*
 * Click handler that asks the fast-food activity's coupon manager to load businessmen again.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodRefreshClickListener implements View.OnClickListener {
    final FastFoodActivity activity;

    FastFoodRefreshClickListener(FastFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The manager field may still be null, and then a click does nothing instead of throwing.
        if (activity.couponManager != null) {
            activity.couponManager.loadBusinessmen();
        }
    }
}
