/*
 * Image disk cache that never evicts by size. The caller supplies the main and reserve directories
 * and the file naming, and UnlimitedDiskCache supplies all behaviour.
 */
package com.lorvaria.quan.base.cache;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * 图片磁盘缓存
 */
public class ImageDiskCache extends UnlimitedDiskCache {

    public ImageDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
