/*
 * Turns on hardware acceleration for a single activity's window through its window flags.
 */
package com.lorvaria.quan.base.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口工具类
 */
public class WindowUtils {

    /**
     * 在 super.onCreate 之前调用：为承载网页的窗口开启硬件加速
     */
    public static void prepare(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
