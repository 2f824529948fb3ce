/*
 * Makes the fast-food list activity show its bottom bar whenever the attached view is clicked.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodListShowBottomBarClickListener implements View.OnClickListener {

    final FastFoodListActivity activity;

    FastFoodListShowBottomBarClickListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showBottomBar();
    }
}
