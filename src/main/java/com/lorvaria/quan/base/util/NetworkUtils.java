/*
 * Groups small system helpers: a connectivity check, an inset that moves a view below a
 * translucent status bar, and a plain-text clipboard copy.
 */
package com.lorvaria.quan.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网络与系统栏相关工具类
 */
public class NetworkUtils {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 状态栏透明时让view让出状态栏的位置：顶部内边距加上状态栏高度，固定高度（含0）的view同时增高
     */
    public static void applyStatusBarPadding(Context context, View view) {
        if (view == null) {
            return;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // When the platform dimension is not found, the height is 0 and the view is left as it
        // was.
        int statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only fixed heights of 0 or more grow, because MATCH_PARENT and WRAP_CONTENT are
        // negative. A 100px view under a 72px status bar becomes 172px tall and gets 72px more top
        // padding. Calling this twice on the same view adds the height twice.
        if (lp != null && lp.height >= 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
