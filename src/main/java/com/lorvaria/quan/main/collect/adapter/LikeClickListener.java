/*
 * Tapping a coupon's like button routes through ARouter to the URI in its like_button_action
 * field. The listener changes no state and ignores manage mode, so it navigates the same way in
 * both modes.
 */
package com.lorvaria.quan.main.collect.adapter;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.collect.data.CollectCouponBean;

class LikeClickListener implements View.OnClickListener {

    final CollectAdapter adapter;
    final CollectCouponBean coupon;

    LikeClickListener(CollectAdapter adapter, CollectCouponBean coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build(Uri.parse(
                coupon.getLike_button_action())).navigation();
    }
}
