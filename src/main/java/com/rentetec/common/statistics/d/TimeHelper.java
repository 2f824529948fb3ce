package com.rentetec.common.statistics.d;

public class TimeHelper {

    /** 当前时间(毫秒) */
    public static long getNowMillis() {
        return System.currentTimeMillis();
    }
}
