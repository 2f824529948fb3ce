/*
 * Click handler that closes the collection screen by finishing the activity it was given.
 */
package com.lorvaria.quan.main.collect;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    BackClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
