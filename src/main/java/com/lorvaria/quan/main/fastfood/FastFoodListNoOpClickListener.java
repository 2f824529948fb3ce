/*
 * Click listener whose handler does nothing, so a click on the view it is attached to triggers no
 * action.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodListNoOpClickListener implements View.OnClickListener {

    final FastFoodListActivity activity;

    FastFoodListNoOpClickListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
