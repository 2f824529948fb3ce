/*
 * Opens the action attached to an expired coupon: it takes the coupon bean from the clicked view's
 * tag, parses its like-button action as a Uri and navigates there with ARouter.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

class LikeButtonClickListener implements View.OnClickListener{
    final FastFoodSectionAdapter adapter;

    LikeButtonClickListener(FastFoodSectionAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FastFoodCouponBean bean = (FastFoodCouponBean)v.getTag();
        ARouter.getInstance().build(Uri.parse(bean.getLike_button_action())).navigation();
    }
}
