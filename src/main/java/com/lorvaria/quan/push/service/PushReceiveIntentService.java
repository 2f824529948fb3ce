/*
 * Receives callbacks from the push SDK's service and forwards the two that matter to the rest of
 * the app. A new client ID is rebroadcast as "action_get_clientid" with the ID under
 * "key_get_clientid", which PushActionReceiver handles. A transmitted message has its payload
 * decoded to text and handed to PushMessageManager.receiveMessage. The pid, online-state and
 * command-result callbacks only log. All logging is gated by DEBUG.
 */
package com.lorvaria.quan.push.service;

import android.content.Context;
import android.content.Intent;

import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.push.PushMessageManager;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.orhanobut.logger.Logger;

/**
 * 推送消息接收的 IntentService
 */
public class PushReceiveIntentService extends GTIntentService {

    /**
     * Read once when the class loads; changing the global switch afterwards does not turn logging
     * on or off here.
     */
    private static final boolean DEBUG = GlobalSwitch.isEnabled();
    /**
     * Used as the Logger tag so every line from this service is grouped under the class's simple
     * name.
     */
    private final String tag = this.getClass().getSimpleName();

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        if (DEBUG) {
            Logger.t(tag).d("onReceiveServicePid -> pid = " + pid);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        if (DEBUG) {
            Logger.t(tag).d("onReceiveClientId -> clientid = " + clientId);
        }
        // The ID is not stored here; storing it is left to the receiver of this broadcast.
        sendClientIdBroadcast(clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (DEBUG) {
            Logger.t(tag).d("onReceiveMessageData -> msg = " + msg.toString());
        }
        sendNotifyBroadcast(msg);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        if (DEBUG) {
            Logger.t(tag).d("onReceiveOnlineState -> online = " + online);
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        if (DEBUG) {
            Logger.t(tag).d("onReceiveCommandResult -> msg = " + cmdMessage.toString());
        }
    }

    /**
     * 把 ClientID 发给消息管理类
     *
     * @param clientId 推送的 ClientID
     */
    private void sendClientIdBroadcast(String clientId) {
        //  ClientID 一经获取，立马要发一个广播去消息管理类报告这个事儿
        Intent intent = new Intent();
        intent.setAction("action_get_clientid");
        intent.putExtra("key_get_clientid", clientId);
        // The intent carries only an action and an extra, so any receiver registered for this
        // action gets it.
        sendBroadcast(intent);
    }

    /**
     * 把通知消息发给消息管理类
     *
     * @param msg 推送消息
     */
    private void sendNotifyBroadcast(GTTransmitMessage msg) {
        // A null message is dropped with no broadcast and no log.
        if (msg == null) {
            return;
        }

        if (DEBUG) {
            Logger.t(tag).d("MessageId = " + msg.getMessageId(), " --- PayloadId = " + msg.getPayloadId() + " --- TaskId = " + msg.getTaskId());
        }

        PushMessageManager messageManager = PushMessageManager.getInstance(getApplicationContext());
        byte[] payload = msg.getPayload();
        // Messages without a payload are dropped; nothing reaches the manager.
        if (payload != null) {
            // The bytes are decoded with the platform's default charset, which is UTF-8 on
            // Android.
            String data = new String(payload);
            if (DEBUG) {
                Logger.t(tag).d("Payload: " + data);
            }
            messageManager.receiveMessage(data);
        }
    }


}
