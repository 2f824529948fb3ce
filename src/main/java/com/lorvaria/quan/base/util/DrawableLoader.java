/*
 * Loads a drawable resource and gives it bounds equal to its intrinsic size. APIs such as
 * setCompoundDrawables need bounds set and do not size the drawable themselves.
 */
package com.lorvaria.quan.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawable加载工具类
 */
public class DrawableLoader {

    /**
     * 加载资源Drawable，并按其固有尺寸设置好bounds
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
