/*
 * Sets the collect activity's needsRefresh flag each time the coupon pager adapter reports a
 * collect action, so the activity can reload later.
 */
package com.lorvaria.quan.main.fastfood;

import com.lorvaria.quan.main.fastfood.model.FastFoodCouponPagerAdapter;

class ChangeFlagListener implements FastFoodCouponPagerAdapter.OnCollectListener {
    final MyFastFoodCollectActivity activity;

    ChangeFlagListener(MyFastFoodCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollect() {
        activity.needsRefresh = true;
    }
}
