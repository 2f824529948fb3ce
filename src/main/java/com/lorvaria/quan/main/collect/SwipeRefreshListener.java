package com.lorvaria.quan.main.collect;

import com.aspsine.swipetoloadlayout.c;

class SwipeRefreshListener implements c {
    final MyCollectionActivity activity;

    SwipeRefreshListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void o_() {
        if (!activity.loading && activity.presenter != null) {
            activity.presenter.loadCollections();
        }else {
            activity.stopRefreshing();
        }
    }
}
