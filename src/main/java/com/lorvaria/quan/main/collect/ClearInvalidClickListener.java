/*
 * When the footer's clear action is tapped, passes the activity's clearInvalidIds list to the
 * shared request manager for deletion; onCreate seeds that list with -1.
 */
package com.lorvaria.quan.main.collect;

import android.view.View;

class ClearInvalidClickListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    ClearInvalidClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.deleteCollections(activity.clearInvalidIds);
    }
}
