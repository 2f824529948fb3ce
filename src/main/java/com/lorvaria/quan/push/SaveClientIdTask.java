/*
 * Runs on the worker thread. Under the manager's lock it replaces the cached client id and, when a
 * store exists, writes it there. The cached id changes even without a store.
 */
package com.lorvaria.quan.push;

class SaveClientIdTask implements Runnable {
    final PushMessageManager manager;
    final String clientId;

    SaveClientIdTask(PushMessageManager manager, String clientId) {
        this.manager = manager;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
            manager.clientId = clientId;
            if (manager.messageDatabase != null) {
                manager.messageDatabase.saveClientId(manager.appContext, manager.clientId);
            }
        }
    }
}
