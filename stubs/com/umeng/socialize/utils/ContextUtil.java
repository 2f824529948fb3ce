package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for Umeng's ContextUtil (not served by any registry): getContext() gives the application's context,
 * which the platform keeps as ActivityThread's application.
 */
public class ContextUtil {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
