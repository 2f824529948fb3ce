/*
 * Click handler that closes the ShareActivity it was constructed with, whatever view is clicked.
 */
package com.lorvaria.quan.account.share;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final ShareActivity activity;

    FinishClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
