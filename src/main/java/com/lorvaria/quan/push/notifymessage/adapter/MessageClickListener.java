/*
 * Handles a tap on one message item: an unexpired message is marked read through the adapter and,
 * when the parser returns a non-empty route from its response parameters, ARouter navigates to
 * that URI.
 */
package com.lorvaria.quan.push.notifymessage.adapter;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.parser.PushMessageParser;

/**
 * 消息内容区域点击事件处理
 */
class MessageClickListener implements View.OnClickListener {
    final MessageInfo message;
    final NotifyMessageAdapter adapter;

    MessageClickListener(NotifyMessageAdapter adapter, MessageInfo info) {
        this.adapter = adapter;
        message = info;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.isExpired(message.getExpireTime())) {
            // 还没过期，处理点击事件

            // 消息置为已读
            adapter.markAsRead(message);

            // An empty route string means the message has no destination, so the tap only marks it
            // as read.
            if (!PushMessageParser.getRouteUri(message.getResponseParams()).isEmpty()) ARouter.getInstance().build(Uri.parse(PushMessageParser.getRouteUri(message.getResponseParams()))).navigation();
        }
    }
}
