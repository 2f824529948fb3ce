/*
 * A worker-thread step that sends the push client id and an optional logout token through the push
 * client. It posts event 1 when it starts. It posts event 3 when the request cannot be made,
 * either because there is no client or because building it throws JSONException. Replies go to the
 * two listener objects, which receive this task.
 */
package com.lorvaria.quan.push;

import com.orhanobut.logger.Logger;

import org.json.JSONException;

class ClientIdUpdateTask implements Runnable {
    final PushMessageManager manager;
    final String logoutToken;

    ClientIdUpdateTask(PushMessageManager manager, String logoutToken) {
        this.manager = manager;
        this.logoutToken = logoutToken;
    }

    @Override
    public void run() {
        // May read the id from the message store on first use, so it can be null.
        String clientId = manager.getClientId();
        if (manager.debug) {
            Logger.t(manager.tag).d("updateClientID-clientID:" + clientId);
            // the token itself is never written to the log
            Logger.t(manager.tag).d("updateClientID-logoutToken:" + (logoutToken == null || logoutToken.isEmpty() ? "" : "***"));
        }
        // Event 1 is posted before the request. Listeners always see it, even when event 3 follows
        // at once.
        manager.postEvent(1);
        if (manager.pushClient != null) {
            try {
                manager.pushClient.updateClientId(clientId, logoutToken, new ClientIdResponseListener(this), new ClientIdErrorListener(this));
            } catch (JSONException e) {
                e.printStackTrace();
                manager.postEvent(3);
            }
        } else {
            manager.postEvent(3);
        }
    }
}
