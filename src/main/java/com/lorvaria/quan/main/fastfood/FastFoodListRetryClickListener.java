/*
 * On click, retries loading the businessman's coupons through the activity's coupon manager, and
 * does nothing while that manager is unset.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodListRetryClickListener implements View.OnClickListener {

    final FastFoodListActivity activity;

    FastFoodListRetryClickListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.couponManager != null) {
            activity.couponManager.loadBusinessmanCoupons(activity.businessmanId);
        }
    }
}
