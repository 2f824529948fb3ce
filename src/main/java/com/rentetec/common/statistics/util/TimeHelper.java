/*
 * Gives the statistics code the current wall-clock time in epoch milliseconds.
 */
package com.rentetec.common.statistics.util;

public class TimeHelper {

    /** 当前时间(毫秒) */
    public static long getNowMillis() {
        return System.currentTimeMillis();
    }
}
