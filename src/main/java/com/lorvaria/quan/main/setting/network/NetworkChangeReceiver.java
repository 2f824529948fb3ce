/*
 * Broadcast receiver owned by a NetworkMonitor. On each broadcast it receives, it reads the
 * data-saving setting from the settings CacheManager again and applies it as the monitor's offline
 * mode.
 */
package com.lorvaria.quan.main.setting.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.quan.main.setting.cache.CacheManager;

/**
 * 网络变化时按省流量开关重新设置离线模式
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.setOfflineMode(CacheManager.getInstance(context).isDataSavingEnabled());
    }
}
