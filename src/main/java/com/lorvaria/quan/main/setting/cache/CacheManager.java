/*
 * A singleton behind the settings screen. It passes two preference flags through to
 * SettingPreferences and starts background threads that measure or clear cached data.
 * computeCacheSize adds up several directory sizes: the image disk cache, a second disk cache, the
 * downloads directory, the app cache directory and, when external storage is mounted, the external
 * cache directory. ClearCacheTask calls it again after deleting, to report what is left.
 */
package com.lorvaria.quan.main.setting.cache;

import android.content.Context;
import android.os.Environment;

import com.lorvaria.quan.base.cache.CacheHolder;
import com.lorvaria.quan.base.util.FileUtils;
import com.lorvaria.quan.business.constants.StoragePaths;
import com.lorvaria.quan.main.setting.constants.SettingPreferences;
import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public class CacheManager {
    final Context context;
    private static CacheManager instance;
    private final SettingPreferences settings;

    private CacheManager(Context context) {
        // Keeps the application context instead of the caller's, so this long-lived singleton
        // never holds on to an activity.
        this.context = context.getApplicationContext();
        settings = new SettingPreferences(this.context);
    }

    /**
     * Only the context from the first call is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    public void setDataSavingEnabled(boolean enabled) {
        settings.setFlowSave(enabled);
    }

    public boolean isDataSavingEnabled() {
        return settings.isFlowSave();
    }

    public void setNotifyCheckInEnabled(boolean enabled) {
        settings.setNotifyCheckIn(enabled);
    }

    public boolean isNotifyCheckInEnabled() {
        return settings.isNotifyCheckIn();
    }

    /**
     * Each call starts a separate thread, so the directory walk stays off the caller's thread.
     */
    public void calculateCacheSize() {
        new CacheSizeTask(this).start();
    }

    /**
     * The deleting runs on its own new thread. Results arrive as SettingEvents, not as a return
     * value.
     */
    public void clearCache() {
        new ClearCacheTask(this).start();
    }

    /**
     * The image cache comes from a static accessor and the second disk cache uses the stored
     * application context. The context argument is used only for the app's own cache directories.
     */
    long computeCacheSize(Context context) {
        long cacheSize = 0;
        DiskCache imageCache = com.lorvaria.quan.business.cache.CacheManager.getImageCache();
        if (imageCache != null) {
            cacheSize += FileUtils.getSize(imageCache.getDirectory());
        }

        CacheHolder diskCache = com.lorvaria.quan.business.cache.CacheManager.getDiskCache(this.context);
        if (diskCache != null && diskCache.getCache() != null) {
            cacheSize += FileUtils.getSize(diskCache.getCache().getDirectory(), null);
        }

        cacheSize += FileUtils.getSize(new File(StoragePaths.downloadsDirectory));
        cacheSize += FileUtils.getSize(context.getCacheDir());
        // The external cache directory counts only while external storage reports MEDIA_MOUNTED.
        // Otherwise it adds nothing to the total.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += FileUtils.getSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }
}
