/*
 * On each alarm broadcast, reads the stored check interval from EventStore and starts
 * StatisticsService with the active-trace action and that interval under the time key.
 */
package com.rentetec.common.statistics.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentetec.common.statistics.consts.StorageConstants;

/**
 * 活跃检查闹钟的接收者: 把检查交给统计服务, 带着调用方设定的检查间隔
 */
public class ActiveTraceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = new Bundle();
        extras.putLong(StorageConstants.PrefKeys.timeKey, new EventStore(context).getActiveTraceIntervalTime());
        StatisticsService.send(context, StorageConstants.ActionNames.activeTraceActionName, extras);
    }
}
