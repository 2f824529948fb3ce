/*
 * Forwards a section click in the collected coupons list to the activity's static openCouponPage.
 * It passes the clicked position together with the section's whole coupon list as received, so the
 * opened page gets both.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodSectionAdapter;

import java.util.ArrayList;

class MyFastFoodCollectItemClickListener implements FastFoodSectionAdapter.OnSectionClickListener {

    final MyFastFoodCollectActivity activity;

    MyFastFoodCollectItemClickListener(MyFastFoodCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionClick(View view, ArrayList<FastFoodCouponBean> couponList, int position) {
        MyFastFoodCollectActivity.openCouponPage(activity, position, couponList);
    }
}
