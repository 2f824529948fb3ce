/*
 * On a retry click, marks the collect activity for a first load and reloads through
 * loadCouponsByPath(null); it is skipped when there is no coupon manager.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class MyFastFoodCollectRetryClickListener implements View.OnClickListener {

    final MyFastFoodCollectActivity activity;

    MyFastFoodCollectRetryClickListener(MyFastFoodCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.couponManager != null) {
            activity.firstLoad = true;
            activity.couponManager.loadCouponsByPath(null);
        }
    }
}
