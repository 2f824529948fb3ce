/*
 * Forwards the action bar's taps to its activity: back closes the activity, and share routes to
 * the activity's stored share action string through ARouter.
 */
package com.lorvaria.quan.main.coupondetail;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

class ActionBarCallback implements CouponDetailActionBar.ActionBarListener {
    final CouponDetailActivity activity;

    ActionBarCallback(CouponDetailActivity couponDetailActivity) {
        activity = couponDetailActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onShareClick() {
        // shareAction is only set once DetailValueCallback receives the page data, so a share tap
        // before then does nothing.
        if (activity.shareAction != null) {
            try {
                ARouter.getInstance().build(Uri.parse(activity.shareAction)).navigation();
            } catch (Exception e) {

            }
        }
    }
}
