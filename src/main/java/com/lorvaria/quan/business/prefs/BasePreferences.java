/*
 * Base for preference stores: subclasses name their file through getPrefsName, and the context
 * constructor opens that file in private mode and keeps one editor for writes.
 */
package com.lorvaria.quan.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

/**
 * 存储基类
 */
public abstract class BasePreferences {

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    protected Context context;

    /**
     * Leaves preferences, editor and context null.
     */
    protected BasePreferences(Parcel in) {
    }

    protected BasePreferences(Context context) {
        this.context = context;
        // getPrefsName is called from this constructor, before subclass fields are initialized, so
        // it must not depend on them.
        preferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    protected abstract String getPrefsName();
}
