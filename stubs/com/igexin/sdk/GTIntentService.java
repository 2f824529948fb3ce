/*
 * Routes each intent by its "action" extra to the client-id or message callback; null intents and
 * other actions are dropped, so the other three callbacks never fire here.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for Getui's GTIntentService (not served by any registry): the app's service that receives what
 * Getui hands it (see PushManager), dispatched to the callbacks Quan overrides.
 */
public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int action = intent.getIntExtra("action", 0);
        if (action == PushManager.GET_CLIENTID) {
            onReceiveClientId(this, intent.getStringExtra("clientid"));
        } else if (action == PushManager.GET_MSG_DATA) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskid"),
                    intent.getStringExtra("messageid"), intent.getStringExtra("payloadid"),
                    intent.getByteArrayExtra("payload")));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
