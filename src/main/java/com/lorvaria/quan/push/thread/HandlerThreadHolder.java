package com.lorvaria.quan.push.thread;

import android.os.HandlerThread;
import android.os.Looper;

public class HandlerThreadHolder {

    private HandlerThread handlerThread;
    private static HandlerThreadHolder instance = null;

    private HandlerThreadHolder() {}

    public static synchronized HandlerThreadHolder getInstance() {
        if (instance == null) {
            instance = new HandlerThreadHolder();
        }
        return instance;
    }

    public HandlerThread getHandlerThread() {
        synchronized(HandlerThread.class) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("com.starbaba.thread.ThreadFactory");
                handlerThread.start();
            }
        }
        return handlerThread;
    }

    public Looper getLooper() {
        return getHandlerThread().getLooper();
    }
}
