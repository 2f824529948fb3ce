/*
 * Drives paging and the back-to-top button of the coupon list from scroll events, and pauses image
 * loading while the list moves. It reads and writes the activity's shared paging state: pageNo,
 * which is negative once every page is loaded, and the loading flag.
 */
package com.lorvaria.quan.main.coupon;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

class ListScrollListener extends RecyclerView.OnScrollListener {
    final CouponListActivity activity;

    ListScrollListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastItemPosition = activity.layoutManager.findLastVisibleItemPosition();
        int totalItems = lastItemPosition + 1;
        // Counts from the last visible position: with 40 items and item 36 last visible, 37 + 3 >=
        // 40 passes. Only downward scrolls (dy > 0) go on to load.
        if (totalItems + 3 >= activity.layoutManager.getItemCount()) {// 距底部3项时加载下一页
            if (dy > 0) {
                // While a request is in flight no new one starts, so a burst of scroll events
                // sends one load; footer state 1 shows loading and state 2 shows the end.
                if (!activity.loading && activity.pageNo > -1 && activity.presenter != null) {
                    activity.presenter.loadTagCouponsByType(activity.tagId, activity.tagIdArray, activity.pageNo, activity.tagName);
                    activity.footerView.setState(1);
                } else if (activity.pageNo < 0) { // 已经加载完了
                    activity.footerView.setState(2);
                }
            }
        }

        // The button appears once 15 or more items lie at or above the last visible one.
        if (totalItems >= 15) {
            activity.showBackTop();
        } else {
            activity.hideBackTop();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ImageLoader loader = ImageLoader.getInstance();
        // Images load only while the list is idle, and a drag also hides the back-to-top view.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loader.resume();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            loader.pause();
            if (activity.backTopView != null && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                activity.backTopView.setShowing(false);
            }
        }
    }
}
