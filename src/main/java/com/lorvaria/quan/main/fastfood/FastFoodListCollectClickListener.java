/*
 * Opens the collected fast-food coupons screen on click, resolving it through ARouter by its route
 * path instead of a class reference.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

class FastFoodListCollectClickListener implements View.OnClickListener {

    final FastFoodListActivity activity;

    FastFoodListCollectClickListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ARouter.getInstance().build("/main/fastfood/MyFastFoodCollectActivity").navigation();
    }
}
