/*
 * Pull-to-refresh reloads the coupon list from page 0 for the current tag; with no presenter, or a
 * load already running, it only stops the refresh indicator.
 */
package com.lorvaria.quan.main.coupon;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final CouponListActivity activity;

    RefreshListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onRefresh() {
        if (activity.presenter != null && !activity.loading) {
            activity.pageNo = 0;
            activity.presenter.loadTagCouponsByType(activity.tagId, activity.tagIdArray, activity.pageNo, activity.tagName);
        } else {
            activity.stopRefresh();
        }
    }
}
