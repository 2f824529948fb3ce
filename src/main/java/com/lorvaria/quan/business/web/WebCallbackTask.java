/*
 * Runnable that carries one bridge action code (close, reload, title or stop refresh) with an
 * optional string. When run, it replays the action on the BaseWebInterface's current callback. It
 * does nothing if that callback is null or the code matches none of the four.
 */
package com.lorvaria.quan.business.web;

class WebCallbackTask implements Runnable {
    static final int CLOSE = 1;
    static final int RELOAD = 2;
    static final int TITLE = 3;
    static final int STOP_REFRESH = 4;

    final BaseWebInterface webInterface;
    final int action;
    final String value;

    WebCallbackTask(BaseWebInterface webInterface, int action, String value) {
        this.webInterface = webInterface;
        this.action = action;
        this.value = value;
    }

    @Override
    public void run() {
        WebActivityCallback callback = webInterface.callback;
        if (callback == null) {
            return;
        }
        if (action == CLOSE) {
            callback.close();
        } else if (action == RELOAD) {
            callback.reload();
        } else if (action == TITLE) {
            callback.onTitleReceived(value);
        } else if (action == STOP_REFRESH) {
            callback.stopRefresh();
        }
    }
}
