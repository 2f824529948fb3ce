/*
 * Opens the category picker dialog on click, built from the fragment's pager tabs with the current
 * page marked, then reports the click to analytics for the coupon page.
 */
package com.lorvaria.quan.main.coupon;

import android.view.View;

import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.main.coupon.view.CouponTabDialog;

class CategoryClickListener implements View.OnClickListener {
    final CouponTabFragment fragment;

    CategoryClickListener(CouponTabFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public void onClick(View v) {
        new CouponTabDialog(fragment.getActivity(), fragment.pagerAdapter.getTabs(), fragment.currentPage).show();
        StatHelper.reportClick(fragment.getContext(), "Coupon_Page", "Category_Button", null);
    }
}
