package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodListToggleClickListener implements View.OnClickListener {

    final FastFoodListActivity activity;

    FastFoodListToggleClickListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showBottomBar();
    }
}
