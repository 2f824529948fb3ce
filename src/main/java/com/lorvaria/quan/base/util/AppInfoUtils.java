/*
 * Reads facts about installed apps from the package manager and turns every lookup failure into a
 * neutral value instead of an exception: 0 for the version code, null for names and icons, and
 * false for the installed check. getAppInfo combines the running app's version lookups into one
 * debug line.
 */
package com.lorvaria.quan.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 应用信息工具类
 */
public class AppInfoUtils {

    /**
     * Any exception, including an unknown package name, yields null, which the public methods
     * below map to their fallback values.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取应用的版本号，未安装时返回0
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // A result of 0 cannot be told apart from an installed app whose version code really is 0.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 获取应用的版本名称
     */
    public static String getAppVersion(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? null : info.versionName;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取应用图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * 本应用信息，用于调试日志
     */
    public static String getAppInfo(Context context) {
        String packageName = context.getPackageName();
        // For example "packageName=a.b, versionName=1.0, versionCode=3". A failed lookup shows
        // versionName=null and versionCode=0.
        return "packageName=" + packageName + ", versionName=" + getAppVersion(context, packageName)
                + ", versionCode=" + getVersionCode(context, packageName);
    }
}
