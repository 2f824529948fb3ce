/*
 * Opens the large coupon detail screen through ARouter and passes the clicked view's tag as the
 * URI-encoded imgurl parameter.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

 class PagerDetailClickListener implements View.OnClickListener {
    final FastFoodCouponPagerAdapter adapter;

    PagerDetailClickListener(FastFoodCouponPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Encoding keeps characters in the image URL from breaking the query string.
        ARouter.getInstance().build(Uri.parse("lorvaria://com.lorvaria.quan/main/fastfood/BigCouponDetailActivity?imgurl=" + Uri.encode(String.valueOf(v.getTag())))).navigation();
    }
}
