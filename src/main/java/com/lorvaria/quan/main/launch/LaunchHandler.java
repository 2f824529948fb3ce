/*
 * A main-looper handler that sends MSG_COUNTDOWN messages back to its LaunchContainer. It ignores
 * all other message codes.
 */
package com.lorvaria.quan.main.launch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class LaunchHandler extends Handler {

    final LaunchContainer container;

    LaunchHandler(LaunchContainer container, Looper looper){
        super(looper);
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // countdown tick
            case LaunchContainer.MSG_COUNTDOWN:
                // A tick that arrives while the container is hidden is dropped without being
                // reposted, which ends the countdown loop.
                if (container.getVisibility() == View.VISIBLE) {
                    container.updateCountdown();
                }
                break;
        }
    }
}
