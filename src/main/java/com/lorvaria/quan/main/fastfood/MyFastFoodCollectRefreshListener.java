/*
 * On pull-to-refresh, sets the activity's firstLoad flag before calling refreshData, so
 * refreshData runs with the flag already set.
 */
package com.lorvaria.quan.main.fastfood;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

class MyFastFoodCollectRefreshListener implements OnRefreshListener {

    final MyFastFoodCollectActivity activity;

    MyFastFoodCollectRefreshListener(MyFastFoodCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.firstLoad = true;
        activity.refreshData();
    }
}
