package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for Umeng's ContextUtil under the obfuscated name Quan calls (utils.a_2; not served by any
 * registry): a() gives the application's context, which the platform keeps as ActivityThread's application.
 */
public class a_2 {
    public static Context a() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
