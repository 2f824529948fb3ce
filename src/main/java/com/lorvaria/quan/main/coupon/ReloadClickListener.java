/*
 * Reloads the coupon list from its first page on click and resets pageNo to 0 so later paging
 * continues from there; unlike pull-to-refresh it ignores the loading flag.
 */
package com.lorvaria.quan.main.coupon;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final CouponListActivity activity;

    ReloadClickListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.pageNo = 0;
            activity.presenter.loadTagCouponsByType(activity.tagId, activity.tagIdArray, 0, activity.tagName);
        }
    }
}
