/*
 * Disk cache limits: a 30 MiB (31457280 bytes) size cap and an effectively unbounded entry count.
 */
package com.lorvaria.quan.business.cache;

/**
 * 缓存常量
 *
 */
public interface CacheConstants {

    long DISK_CACHE_SIZE = 30 * 1024 * 1024;

    int MAX_CACHE_COUNT = Integer.MAX_VALUE;
}
