/*
 * Runs when the page load takes too long. It marks the load as timed out and failed, hides the web
 * view and both loading indicators, and shows the error view.
 */
package com.lorvaria.quan.main.coupondetail;

import com.orhanobut.logger.Logger;

class TimeoutRunnable implements Runnable {

    final CouponDetailActivity activity;

    TimeoutRunnable(CouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDebug) {
            Logger.t(activity.logTag).d("timeoutRunnable 超时");
        }
        // Makes ProgressChromeClient ignore the next 100% progress report once, leaving this error
        // view in place.
        activity.timedOut = true;
        activity.loadError = true;
        activity.hideWebView();
        activity.hidePageLoading();
        activity.hideLoading();
        activity.showErrorView();
    }
}
