/*
 * Click handler that finishes the fast-food activity it was built with, whatever view it is
 * attached to.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodCloseClickListener implements View.OnClickListener {
    final FastFoodActivity activity;

    FastFoodCloseClickListener(FastFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
