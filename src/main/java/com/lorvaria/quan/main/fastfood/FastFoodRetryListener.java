/*
 * Retry click handler that reloads the collect fragment's coupons through its coupon manager.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodRetryListener implements View.OnClickListener {
    final FastFoodCollectFragment fragment;

    FastFoodRetryListener(FastFoodCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null manager turns the click into a no-op.
        if (fragment.couponManager != null) {
            // tagAction is read at click time, so a retry uses the fragment's current value, not
            // the one it had when the listener was built.
            fragment.couponManager.loadCouponsByPath(fragment.tagAction);
        }
    }
}
