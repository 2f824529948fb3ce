/*
 * Stores one received message and announces it. The message is inserted and given the new row id.
 * The cache is then filled from the store on first use, or the message is appended to the already
 * loaded cache. Event 4 carries a sorted snapshot of all messages plus the new one. Nothing is
 * posted when there is no store or the insert returns -1.
 */
package com.lorvaria.quan.push;

import com.lorvaria.quan.push.data.MessageInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class GetMessageTask implements Runnable {
    final PushMessageManager manager;
    final MessageInfo info;

    GetMessageTask(PushMessageManager manager, MessageInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        if (manager.messageDatabase != null) {
            long insertId = manager.messageDatabase.insertMessage(info);
            // A result of -1 is treated as a failed insert: no id is set and no event is posted.
            if (insertId != -1) {
                info.setId(insertId);

                if (manager.debug) {
                    Logger.t(manager.tag).d("handleGetMsgData========");
                    Logger.t(manager.tag).d("messageInfo.toString():" + info.toString());
                }

                // Loading everything from the store already includes the row just inserted, so it
                // is not appended a second time.
                if (!manager.messagesLoaded) {
                    if (manager.messages == null) {
                        manager.messages = new ArrayList<>();
                    }
                    manager.messages.clear();

                    if (manager.messageDatabase != null) {
                        manager.messages = manager.messageDatabase.getAllMessages();
                        manager.messagesLoaded = true;
                    }
                } else {
                    manager.messages.add(info);
                }

                Map<String, Object> extras = new HashMap<>();
                ArrayList<MessageInfo> infos = new ArrayList<>();
                infos.addAll(manager.messages);
                // The snapshot is sorted with the manager's comparator. The cached list itself
                // keeps insertion order.
                Collections.sort(infos, manager.messageComparator);

                extras.put("key_all_message_info", infos);
                extras.put("key_new_message_info", info);
                manager.postEvent(4, extras);
            }
        }
    }
}
