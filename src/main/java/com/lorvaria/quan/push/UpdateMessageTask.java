/*
 * Writes an edited message to the store and mirrors it in memory. When no row is updated, event 13
 * is posted if notify is set. On success, the cache is loaded from the store if it was never
 * loaded; otherwise the new fields are copied into every cached entry with the same id. With
 * notify, event 12 carries a sorted snapshot and the updated message.
 */
package com.lorvaria.quan.push;

import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.push.data.MessageInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class UpdateMessageTask implements Runnable {
    final PushMessageManager manager;
    final MessageInfo info;
    final boolean notify;

    UpdateMessageTask(PushMessageManager manager, MessageInfo info, boolean notify) {
        this.manager = manager;
        this.info = info;
        this.notify = notify;
    }

    @Override
    public void run() {
        boolean success = false;
        if (manager.messageDatabase != null) {
            // Success means the store reported at least one updated row.
            if (manager.messageDatabase.updateMessage(info) > 0) {
                success = true;
            }
        }

        if (!success) {
            if (notify) manager.postEvent(13);
        } else {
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
                // Every entry with a matching id is updated, not just the first. copyFrom changes
                // the cached objects in place. Lists sent in earlier events hold the same objects,
                // because addAll copies references, so they see the change too.
                for (MessageInfo oldInfo : manager.messages) {
                    if (oldInfo != null && oldInfo.getId() == info.getId()) {
                        oldInfo.copyFrom(info);
                    }
                }
            }

            if (notify) {
                ArrayList<MessageInfo> messageInfos = new ArrayList<>();
                messageInfos.addAll(manager.messages);

                if (manager.debug) {
                    Logger.t(manager.tag).d("updateMessageInfo========" + AppInfoUtils.getAppInfo(manager.appContext));
                    // Inside this loop, the variable info hides the updated-message field.
                    for (MessageInfo info : messageInfos) {
                        Logger.t(manager.tag).d("messageInfo.toString():" + info.toString());
                    }
                }

                Collections.sort(messageInfos, manager.messageComparator);

                Map<String, Object> extras = new HashMap<>();
                extras.put("key_all_message_info", messageInfos);
                extras.put("key_update_message_info", info);
                // Event 12 is sent only with notify. Event 11, posted before queuing, is its
                // counterpart.
                manager.postEvent(12, extras);
            }
        }
    }
}
