/*
 * Retries fetching the coupon category list on click through the fragment's loader, if one has
 * been set.
 */
package com.lorvaria.quan.main.coupon;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CouponTabFragment fragment;

    RetryClickListener(CouponTabFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loader != null) {
            fragment.loader.loadCouponTypes();
        }
    }
}
