/*
 * Sends an explicit broadcast, aimed at NotifyReceiver with the notify action and using the
 * dialog's context, when the settings dialog's notify button is tapped.
 */
package com.lorvaria.quan.main.dialog;

import android.content.Intent;
import android.view.View;

import com.lorvaria.quan.main.notify.NotifyConstants;
import com.lorvaria.quan.main.notify.NotifyReceiver;

class NotifyClickListener
                implements View.OnClickListener {
    final SettingsDialog outer;

    NotifyClickListener(SettingsDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Any failure while building or sending the broadcast is printed and otherwise ignored.
        try {
            Intent intent = new Intent();
            intent.setClass(outer.getContext(), NotifyReceiver.class);
            intent.setAction(NotifyConstants.ActionKeys.ACTION_NOTIFY);
            outer.getContext().sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
