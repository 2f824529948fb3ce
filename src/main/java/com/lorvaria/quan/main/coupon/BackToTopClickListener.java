/*
 * Scrolls the coupon list back to its first item on click, and does nothing until the activity's
 * list view and adapter both exist.
 */
package com.lorvaria.quan.main.coupon;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
    final CouponListActivity activity;

    BackToTopClickListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recyclerView != null && activity.adapter != null) {
            // Jumps first to one sixth of the item count (60 items gives position 10), so the
            // smooth scroll that follows animates only from there.
            activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() / 6);
            activity.recyclerView.smoothScrollToPosition(0);
        }
    }
}
