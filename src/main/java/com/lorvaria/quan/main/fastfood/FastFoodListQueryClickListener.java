package com.lorvaria.quan.main.fastfood;

import android.view.View;

class FastFoodListQueryClickListener implements View.OnClickListener {

    final FastFoodListActivity activity;

    FastFoodListQueryClickListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideRecommendPanel();
    }
}
