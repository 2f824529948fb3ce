package com.lorvaria.quan.main.coupon;

import com.aspsine.swipetoloadlayout.c;

class RefreshListener implements c {
    final CouponListActivity activity;

    RefreshListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void o_() {
        if (activity.presenter != null && !activity.loading) {
            activity.pageNo = 0;
            activity.presenter.loadTagCouponsByType(activity.tagId, activity.tagIdArray, activity.pageNo, activity.tagName);
        } else {
            activity.stopRefresh();
        }
    }
}
