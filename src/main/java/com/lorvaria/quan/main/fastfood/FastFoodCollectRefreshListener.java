/*
 * Forwards a pull-to-refresh gesture from the swipe layout to the owning collect fragment, which
 * performs the reload.
 */
package com.lorvaria.quan.main.fastfood;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

class FastFoodCollectRefreshListener implements OnRefreshListener {

    final FastFoodCollectFragment owner;

    FastFoodCollectRefreshListener(FastFoodCollectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshData();
    }
}
