/*
 * Deletes the given messages from the store on the worker thread and keeps the manager's cached
 * list in step. When nothing is deleted, event 10 is posted if notify is set. After a deletion,
 * the cache is either loaded from the store (if it was never loaded) or has entries with matching
 * ids removed. With notify, event 9 carries a sorted snapshot of all messages and the list that
 * was passed in.
 */
package com.lorvaria.quan.push;

import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.push.data.MessageInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DeleteMessagesTask implements Runnable {

    final PushMessageManager manager;
    /**
     * Untyped list. Each element is cast to MessageInfo below, so any other element type throws
     * ClassCastException.
     */
    final ArrayList infos;
    final boolean notify;

    DeleteMessagesTask(PushMessageManager manager, ArrayList infos, boolean notify) {
        this.manager = manager;
        this.infos = infos;
        this.notify = notify;
    }

    @Override
    public void run() {
        boolean success = false;
        if (manager.messageDatabase != null) {
            // Success means the store reported at least one deleted row. A partial deletion still
            // counts.
            if (manager.messageDatabase.deleteMessages(infos) > 0) {
                success = true;
            }
        }

        if (!success) {
            if (notify) manager.postEvent(10);
        } else {
            // A cache that was never loaded is filled from the store, which already reflects the
            // deletion. messagesLoaded stays false if the store is gone.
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
                // Walks backwards so removing the current entry never shifts the entries still to
                // be visited. With three cached entries, removing index 2 leaves indexes 0 and 1
                // unchanged.
                for (int index = manager.messages.size() - 1; index >= 0; index--) {
                    MessageInfo oldInfo = manager.messages.get(index);
                    if (oldInfo == null) continue;

                    for (Object object : infos) {
                        MessageInfo info = (MessageInfo) object;
                        if (info != null && oldInfo.getId() == info.getId()) {
                            manager.messages.remove(oldInfo);
                            break;
                        }
                    }
                }
            }

            if (notify) {
                // A copy is sorted and sent, so the cached list keeps its own order and later
                // changes to it do not alter the event's list.
                ArrayList<MessageInfo> messageInfos = new ArrayList<>();
                messageInfos.addAll(manager.messages);

                if (manager.debug) {
                    Logger.t(manager.tag).d("deleteMessageInfos========" + AppInfoUtils.getAppInfo(manager.appContext));
                    for (MessageInfo info : messageInfos) {
                        Logger.t(manager.tag).d("messageInfo.toString():" + info.toString());
                    }
                }

                Collections.sort(messageInfos, manager.messageComparator);

                Map<String, Object> extras = new HashMap<>();
                extras.put("key_all_message_info", messageInfos);
                extras.put("key_delete_message_info", infos);
                // Event 9 goes out only on success and only with notify. Event 8, posted before
                // queuing, is its counterpart.
                manager.postEvent(9, extras);
            }
        }
    }
}
