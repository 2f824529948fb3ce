/*
 * Serves the full message list. On first use or when forced, it rebuilds the cache from the store,
 * first deleting rows where response_type is 0 and has_handle is 1. It then posts event 6 with a
 * sorted copy. Without a store it posts event 7 and stops.
 */
package com.lorvaria.quan.push;

import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.push.data.MessageInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

class LoadAllMessagesTask implements Runnable {

    final PushMessageManager manager;
    final boolean forceReload;

    LoadAllMessagesTask(PushMessageManager manager, boolean forceReload) {
        this.manager = manager;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        if (!manager.messagesLoaded || forceReload) {
            if (manager.messages == null) {
                manager.messages = new ArrayList<>();
            }
            // The cache is cleared before the store check. With no store it ends up empty, and
            // messagesLoaded keeps its old value.
            manager.messages.clear();

            if (manager.messageDatabase == null) {
                manager.postEvent(7);
                return;
            }
            // The purge runs only on this reload path, just before reading, so the rebuilt cache
            // never contains those rows.
            manager.messageDatabase.delete("message", "response_type = 0 and has_handle = 1", null);
            manager.messages = manager.messageDatabase.getAllMessages();
            manager.messagesLoaded = true;
        }

        // When the cache is already loaded and no reload is forced, the store is skipped and the
        // cached entries are served.
        ArrayList<MessageInfo> messages = new ArrayList<>();
        messages.addAll(manager.messages);

        if (manager.debug) {
            Logger.t(manager.tag).d("loadAllMessageInfo========" + AppInfoUtils.getAppInfo(manager.appContext));
            for (MessageInfo info : messages) {
                Logger.t(manager.tag).d("messageInfo.toString():" + info.toString());
            }
        }

        Collections.sort(messages, manager.messageComparator);
        manager.postEvent(6, messages);
    }
}
