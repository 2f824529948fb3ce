package com.rentetec.common.statistics.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentetec.common.statistics.consts.StorageConstants;

/**
 * 活跃检查闹钟的接收者: 把检查交给统计服务
 */
public class ActiveTraceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StatisticsService.send(context, StorageConstants.ActionNames.activeTraceActionName, null);
    }
}
