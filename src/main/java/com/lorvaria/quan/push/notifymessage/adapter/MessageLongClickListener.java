/*
 * Handles a long press on a message item by asking the adapter to show that message's detail.
 */
package com.lorvaria.quan.push.notifymessage.adapter;

import android.view.View;

import com.lorvaria.quan.push.data.MessageInfo;

/**
 * 消息内容区域长按处理事件
 */
class MessageLongClickListener implements View.OnLongClickListener {
    final MessageInfo message;
    final NotifyMessageAdapter adapter;

    MessageLongClickListener(NotifyMessageAdapter adapter, MessageInfo info) {
        this.adapter = adapter;
        message = info;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showDetail(message);
        // Returning true consumes the long press, so no ordinary click is also delivered for it.
        return true;
    }
}
