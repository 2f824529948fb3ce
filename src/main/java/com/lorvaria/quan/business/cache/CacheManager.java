/*
 * Opens two disk caches lazily and keeps them in static fields for the whole process: a string
 * cache held by CacheHolder under the data cache directory and an image DiskCache under the images
 * directory. putCache and getCache both go through getDiskCache, so the first of them opens the
 * cache. If opening fails, the field stays null: later calls try again, reads return null and
 * writes are dropped. Every exception is printed and swallowed.
 */
package com.lorvaria.quan.business.cache;

import android.content.Context;

import com.lorvaria.quan.base.cache.CacheHolder;
import com.lorvaria.quan.base.cache.ImageDiskCache;
import com.lorvaria.quan.base.util.AppInfoUtils;
import com.lorvaria.quan.base.util.FileUtils;
import com.lorvaria.quan.business.constants.StoragePaths;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;

public class CacheManager {

    private static CacheHolder diskCache;

    private static DiskCache imageCache;

    public static CacheHolder getDiskCache(Context context) {
        // Locking on CacheHolder.class makes concurrent first calls open the cache only once.
        synchronized (CacheHolder.class) {
            if (diskCache == null) {
                try {
                    diskCache = CacheHolder.open(
                            new File(StoragePaths.dataCacheDirectory),
                            AppInfoUtils.getVersionCode(context, context.getPackageName()),
                            CacheConstants.DISK_CACHE_SIZE, CacheConstants.MAX_CACHE_COUNT);
                } catch (Exception e) {
                    // diskCache stays null, so the next call retries the open.
                    e.printStackTrace();
                }
            }
        }
        return diskCache;
    }

    public static void putCache(Context context, String key, String value) {
        try {
            CacheHolder dc = getDiskCache(context);
            // With no cache, the write is silently dropped.
            if (dc != null) {
                dc.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCache(Context context, String key) {
        try {
            CacheHolder dc = getDiskCache(context);
            if (dc != null) {
                CacheHolder.Entry entry = dc.get(key);
                // null is returned for a missing key, a cache that failed to open, or any
                // exception.
                if (entry != null) {
                    return entry.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static DiskCache getImageCache() {
        // Uses its own lock on DiskCache.class, separate from the string cache.
        synchronized (DiskCache.class) {
            if (imageCache == null) {
                // The directory is created first, through FileUtils.createDirWithNoMedia, before
                // the cache is built on it.
                FileUtils.createDirWithNoMedia(StoragePaths.imagesCacheDirectory);

                // HashCodeFileNameGenerator names each file by the hash code of its key.
                imageCache = new ImageDiskCache(
                        new File(StoragePaths.imagesCacheDirectory), null,
                        new HashCodeFileNameGenerator());
            }
        }
        return imageCache;
    }
}
