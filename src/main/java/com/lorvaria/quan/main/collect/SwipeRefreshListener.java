/*
 * Starts a reload of the collections when the user pulls to refresh, unless a load is already
 * running.
 */
package com.lorvaria.quan.main.collect;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

class SwipeRefreshListener implements OnRefreshListener {
    final MyCollectionActivity activity;

    SwipeRefreshListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.loading && activity.presenter != null) {
            activity.presenter.loadCollections();
        }else {
            // Ends the refresh animation at once when a load is running or there is no presenter.
            activity.stopRefreshing();
        }
    }
}
