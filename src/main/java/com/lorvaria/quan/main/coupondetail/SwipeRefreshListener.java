/*
 * Handles pull-to-refresh on the coupon page by reading the activity's fields directly.
 */
package com.lorvaria.quan.main.coupondetail;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.lorvaria.quan.business.web.WebSettings;

class SwipeRefreshListener implements OnRefreshListener {

    final CouponDetailActivity activity;

    SwipeRefreshListener(CouponDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh() {
        if (activity.webView != null) {
            // After a failed load, reruns the whole POST; otherwise asks the loaded page to run
            // its own refresh() script.
            if (activity.loadError) {
                activity.loadPage();
            } else {
                WebSettings.loadJavascript(activity.webView, "javascript:refresh()");
            }
        }
    }
}
