/*
 * Decides what the coupon detail screen shows when loading ends, using flags shared with
 * PageViewClient and TimeoutRunnable. At 100% progress it either reveals the web view, optionally
 * injecting CSS, or shows the error view, and then cancels the pending timeout. Below 100%, a
 * missing network connection marks the load as failed so that completion shows the error view.
 */
package com.lorvaria.quan.main.coupondetail;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvaria.quan.base.util.NetworkUtils;
import com.orhanobut.logger.Logger;

class ProgressChromeClient extends WebChromeClient {

    final CouponDetailActivity activity;

    ProgressChromeClient(CouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.isDebug) {
            Logger.t(activity.logTag).d("onProgressChanged :" + newProgress);
        }
        if (newProgress >= 100) {
            // The timeout already showed the error view, so this late completion only clears the
            // flag. The error view stays up, and the removeCallbacks step below is skipped.
            if (activity.timedOut) {
                activity.timedOut = false;
                return;
            }
            if (!activity.loadError) {
                activity.pageLoaded = true;
                activity.hidePageLoading();
                activity.hideErrorView();
                if (activity.showTitle) {

                }
                activity.showWebView();
                if (activity.injectCss) {
                    activity.injectPageCss();
                }
            } else {
                activity.showErrorView();
                activity.hidePageLoading();
                activity.hideLoading();
                activity.hideWebView();
                // Cleared after the error view is shown so the next load starts without the
                // failure.
                activity.loadError = false;
            }
            // Removing the timeout keeps it from replacing a finished page with the error view.
            if (activity.handler != null && activity.timeoutRunnable != null) {
                activity.handler.removeCallbacks(activity.timeoutRunnable);
            }
        } else if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.loadError = true;
        }
    }
}
