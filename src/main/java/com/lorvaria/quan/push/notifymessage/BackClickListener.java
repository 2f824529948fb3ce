/*
 * Finishes the owning NotifyMessageActivity when a view with the back button id is clicked; clicks
 * from views with any other id do nothing.
 */
package com.lorvaria.quan.push.notifymessage;

import android.view.View;

import com.lorvaria.quan.push.PushResources;

class BackClickListener implements View.OnClickListener {

    final NotifyMessageActivity activity;

    BackClickListener(NotifyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PushResources.PushIds.back_button) {
            activity.finish();
        }
    }
}
