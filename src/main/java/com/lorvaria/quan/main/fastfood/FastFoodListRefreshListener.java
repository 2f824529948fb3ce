package com.lorvaria.quan.main.fastfood;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

class FastFoodListRefreshListener implements OnRefreshListener {

    final FastFoodCollectFragment owner;

    FastFoodListRefreshListener(FastFoodCollectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshData();
    }
}
