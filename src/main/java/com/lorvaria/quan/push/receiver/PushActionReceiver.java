/*
 * Handles two broadcasts from the push side. "action_handle_message" marks the carried message
 * read and handled, then routes to the intent's data URI. "action_get_clientid" stores and reports
 * the new client ID, then registers three tags with the push SDK. PushReceiveIntentService sends
 * the client-ID broadcast, and both sides use the same action and extra key. Null intents and
 * other actions are ignored.
 */
package com.lorvaria.quan.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.common.CommonInfo;
import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.business.channel.ChannelManager;
import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.data.MessageInfo;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

/**
 * 推送各种事件处理接收者
 */
public class PushActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dispatch is by exact action string; each branch creates its own manager and gets the
        // application context, so nothing is kept between broadcasts.
        if (intent != null && intent.getAction().equals("action_handle_message")) {
            handleMessageAction(context, intent);
        } else if (intent != null && intent.getAction().equals("action_get_clientid")) {
            handleClientIdAction(context, intent);
        }
    }

    /**
     * 处理收到的通知消息
     */
    private void handleMessageAction(Context context, Intent intent) {
        // 接收到通知的 Action，需要统一在消息管理类中做消息的记录，以及未读消息状态的设置
        PushMessageManager messageManager = PushMessageManager.getInstance(context.getApplicationContext());
        // The message may be absent; navigation below still runs on the intent data alone.
        MessageInfo message = intent.getParcelableExtra("key_handle_message_info");
        if (message != null) {
            // Only messages not yet handled are rewritten, so a second tap on the same
            // notification does not store it again.
            if (!message.isHasHandle()) {
                // 消息没有被处理过的话，就标记消息为已读
                message.setHasRead(true);
                message.setHasHandle(true);
                messageManager.updateMessage(message, true);
            }
        }

        // 交给 ARouter 处理跳转
        if (intent.getData() != null && !intent.getData().toString().isEmpty()) ARouter.getInstance().build(intent.getData()).navigation();
    }

    /**
     * 处理收到的 ClientID 更新事件
     */
    private void handleClientIdAction(Context context, Intent intent) {
        // 接收到推送 ClientID 变更通知，需要告知消息管理类更新这个 ID
        PushMessageManager messageManager = PushMessageManager.getInstance(context.getApplicationContext());
        String clientId = intent.getStringExtra("key_get_clientid");
        // updateClientId takes no argument and so works from what the manager holds, so the save
        // must come first.
        messageManager.saveClientId(clientId);
        messageManager.updateClientId();
        // 注册标签
        PushManager sdkPushManager = PushManager.getInstance();
        // The channel value is turned into a string so it can be used as a tag name.
        Tag channelTag = new Tag();
        channelTag.setName(String.valueOf(ChannelManager.getChannel(context)));

        Tag pushTag = new Tag();
        pushTag.setName(CommonInfo.getPushTag(context));

        Tag versionTag = new Tag();
        // The version code of this app's own package is turned into text, so version code 120
        // becomes the tag "120".
        versionTag.setName(String.valueOf(AppInfoUtils.getVersionCode(context.getApplicationContext(), context.getApplicationContext().getPackageName())));
        Tag[] tags = {channelTag, pushTag, versionTag};
        // Channel, push tag and version are sent together in one call, with the current time in
        // milliseconds as the string that identifies this request.
        sdkPushManager.setTag(context.getApplicationContext(), tags, String.valueOf(System.currentTimeMillis()));
    }
}
