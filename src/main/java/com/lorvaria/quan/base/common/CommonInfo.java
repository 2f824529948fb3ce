/*
 * Uses the app's package name as its push tag, so each installed app gets its own tag.
 */
package com.lorvaria.quan.base.common;

import android.content.Context;

/**
 * 应用公共信息
 */
public class CommonInfo {

    /**
     * 推送标签：标识本应用（包名）
     */
    public static String getPushTag(Context context) {
        return context.getPackageName();
    }
}
