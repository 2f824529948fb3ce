/*
 * Closes the fast-food list activity's recommendation panel when the attached view is clicked.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodListPanelCloseClickListener implements View.OnClickListener {

    final FastFoodListActivity activity;

    FastFoodListPanelCloseClickListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideRecommendPanel();
    }
}
