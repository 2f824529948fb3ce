/*
 * Restarts coupon loading at page 0 on click with the fragment's tag, businessman and tag action;
 * nothing happens while the presenter is null.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodListReloadClickListener implements View.OnClickListener {

    final FastFoodListFragment fragment;

    FastFoodListReloadClickListener(FastFoodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.couponPresenter != null) {
            fragment.couponPresenter.loadTagBusinessmanCoupons(fragment.tagId, fragment.businessmanId, 0, fragment.tagAction);
        }
    }
}
