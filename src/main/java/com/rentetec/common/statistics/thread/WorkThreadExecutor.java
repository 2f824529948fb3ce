/*
 * Runs tasks on one lazily started, process-wide HandlerThread, so tasks posted from other threads
 * execute one at a time in posting order.
 */
package com.rentetec.common.statistics.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkThreadExecutor {

    private static volatile Handler workHandler;
    private static HandlerThread workThread;

    public static void execute(Runnable task) {
        // Double-checked locking: because workHandler is volatile, another thread cannot see the
        // handler before it is fully built.
        if (workHandler == null) {
            synchronized (WorkThreadExecutor.class) {
                if (workHandler == null) {
                    workThread = new HandlerThread("com.rentetec.common.statistics.thread.GlobalWorkThread");
                    workThread.start();
                    workHandler = new Handler(workThread.getLooper());
                }
            }
        }
        if (Looper.myLooper() == workHandler.getLooper()) {
            task.run();
        } else {
            workHandler.post(task);
        }
    }

}
