/*
 * Wraps a Universal Image Loader LRU disk cache, bounded by size and by file count, so that whole
 * strings can be stored and read back as UTF-8 text. Every key is prefixed with the app version
 * before it reaches the cache, so one version never finds entries written by another. Old entries
 * still take space until they are evicted or cleared. Instances come only from open.
 */
package com.lorvaria.quan.base.cache;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字符串磁盘缓存（LRU，按大小与个数淘汰），每个应用版本的缓存互不可见
 */
public class CacheHolder {

    private final LruDiskCache cache;
    private final int appVersion;

    private CacheHolder(LruDiskCache cache, int appVersion) {
        this.cache = cache;
        this.appVersion = appVersion;
    }

    public static CacheHolder open(File directory, int appVersion, long maxSize, int maxCount) throws IOException {
        // No reserve directory is given, and the MD5 name generator turns each prefixed key into a
        // file name.
        return new CacheHolder(new LruDiskCache(directory, null, new Md5FileNameGenerator(), maxSize, maxCount), appVersion);
    }

    public void put(String key, String value) throws IOException {
        // For appVersion 12 and key "home", the stored key is "12:home".
        cache.save(appVersion + ":" + key, new ByteArrayInputStream(value.getBytes("UTF-8")), null);
    }

    /**
     * @return 缓存项，没有缓存时返回null
     */
    public Entry get(String key) throws IOException {
        File file = cache.get(appVersion + ":" + key);
        // A file that is missing on disk counts as a miss, so null means nothing usable is cached.
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copyStream(in, out, null);
            return new Entry(out.toString("UTF-8"));
        } finally {
            // The stream is closed whether reading succeeds or throws, and an IOException still
            // reaches the caller.
            IoUtils.closeSilently(in);
        }
    }

    public DiskCache getCache() {
        return cache;
    }

    public void clear() {
        cache.clear();
    }

    public static class Entry {
        private final String value;

        Entry(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
