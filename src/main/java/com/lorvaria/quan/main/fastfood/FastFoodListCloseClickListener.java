/*
 * Closes the fast-food list screen when the attached view is clicked, by finishing the activity
 * given to the constructor.
 */
package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodListCloseClickListener implements View.OnClickListener {

    final FastFoodListActivity activity;

    FastFoodListCloseClickListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
