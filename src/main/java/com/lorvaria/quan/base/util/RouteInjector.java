/*
 * Makes the activity's status bar translucent so that content draws beneath it.
 */
package com.lorvaria.quan.base.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 页面路由注入后的窗口处理：状态栏透明（沉浸式），页面里的状态栏占位view由 NetworkUtils.applyStatusBarPadding 让出位置
 */
public class RouteInjector {

    public static void inject(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
