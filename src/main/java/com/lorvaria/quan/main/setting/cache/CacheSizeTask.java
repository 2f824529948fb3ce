/*
 * Worker thread that measures the cache through CacheManager, posting SettingEvent code 1 on the
 * default EventBus before starting and code 2 carrying the computed size when done.
 */
package com.lorvaria.quan.main.setting.cache;

import com.lorvaria.quan.main.setting.event.SettingEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 计算缓存大小
 */
class CacheSizeTask extends Thread {

    final CacheManager manager;

    CacheSizeTask(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new SettingEvent(1));

        long cacheSize = manager.computeCacheSize(manager.context.getApplicationContext());
        EventBus.getDefault().post(new SettingEvent(2, cacheSize));
    }
}
