/*
 * Offers two static ways to run work: posting it to the main thread's looper, or queuing it on one
 * shared background thread.
 */
package com.lorvaria.quan.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行：主线程执行与后台执行
 */
public class TaskExecutor {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * With a single thread, background tasks run one at a time in submission order, so a slow task
     * delays all later ones.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    /**
     * 在主线程执行
     */
    public static void execute(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * 在后台线程依次执行
     */
    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
