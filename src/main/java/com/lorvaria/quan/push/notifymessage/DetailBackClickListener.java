/*
 * Finishes the owning NotifyMessageDetailActivity, which installs this as its action bar icon
 * listener, when the clicked view carries the back button id; other ids are ignored.
 */
package com.lorvaria.quan.push.notifymessage;

import android.view.View;

import com.lorvaria.quan.push.PushResources;

class DetailBackClickListener implements View.OnClickListener {

    final NotifyMessageDetailActivity activity;

    DetailBackClickListener(NotifyMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PushResources.PushIds.back_button) {
            activity.finish();
        }
    }
}
