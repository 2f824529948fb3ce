/*
 * Runs statistics commands in a started service. send packs an action and optional extras into an
 * Intent for this service. Each delivered Intent goes to one EventTracker, which is made in
 * onCreate, and onCreate runs before the first onStartCommand.
 */
package com.rentetec.common.statistics.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 统计 SDK 的服务: 每条命令(StorageConstants.ActionNames)交给 EventTracker 处理
 */
public class StatisticsService extends Service {
    private EventTracker tracker;

    /** 以 action 和附加数据向 SDK 发送一条命令 */
    public static void send(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, StatisticsService.class).setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = new EventTracker(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        tracker.handleCommand(intent, flags, startId);
        // START_STICKY asks Android to restart the service after it is killed, possibly with a
        // null Intent, which handleCommand then receives.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
