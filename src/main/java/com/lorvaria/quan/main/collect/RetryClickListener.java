/*
 * Restarts the collection load from the error view's action button, and skips the call when the
 * presenter has not been created yet.
 */
package com.lorvaria.quan.main.collect;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    RetryClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.presenter.loadCollections();
        }
    }
}
