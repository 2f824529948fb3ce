/*
 * Clears cached data on its own thread and reports through EventBus. It posts SettingEvent 3
 * first, empties the image disk cache and the second disk cache, and deletes the downloads
 * directory and the app cache directories. It then posts SettingEvent 4 carrying the size that
 * computeCacheSize still finds.
 */
package com.lorvaria.quan.main.setting.cache;

import android.os.Environment;

import com.lorvaria.quan.base.cache.CacheHolder;
import com.lorvaria.quan.base.util.FileUtils;
import com.lorvaria.quan.business.constants.StoragePaths;
import com.lorvaria.quan.main.setting.event.SettingEvent;
import com.nostra13.universalimageloader.cache.disc.DiskCache;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 清除缓存
 */
class ClearCacheTask extends Thread {

    final CacheManager manager;

    ClearCacheTask(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Listeners get event 3 before any deletion begins. They can show progress until event 4
        // arrives.
        EventBus.getDefault().post(new SettingEvent(3));

        DiskCache imageCache = com.lorvaria.quan.business.cache.CacheManager.getImageCache();
        imageCache.clear();

        CacheHolder diskCache = com.lorvaria.quan.business.cache.CacheManager.getDiskCache(manager.context);
        // A failure while clearing the second disk cache is only printed. The directory deletions
        // below still run.
        try {
            diskCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FileUtils.deleteDirectory(StoragePaths.downloadsDirectory);
        // getCacheDir is checked for null before its path is taken.
        if (manager.context.getCacheDir() != null) {
            FileUtils.deleteDirectory(manager.context.getCacheDir().getPath());
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (manager.context.getExternalCacheDir() != null) {
                FileUtils.deleteDirectory(manager.context.getExternalCacheDir().getPath());
            }
        }
        // The size is measured again after deleting, so event 4 carries whatever could not be
        // removed rather than zero.
        long cacheSize = manager.computeCacheSize(manager.context.getApplicationContext());
        EventBus.getDefault().post(new SettingEvent(4, cacheSize));
    }
}
