/*
 * Keeps one notification string in its own preferences file, with an in-memory copy so later reads
 * skip the preferences lookup once a value is loaded or set.
 */
package com.lorvaria.quan.main.notify.data;

import android.content.Context;

import com.lorvaria.quan.business.prefs.BasePreferences;

public class NotifyDataStore extends BasePreferences {

    private static final String PREFERENCES_NAME = "preference_notify_sp_name";

    private String data;


    public NotifyDataStore(Context context) {
        super(context);
    }

    @Override
    protected String getPrefsName() {
        return PREFERENCES_NAME;
    }

    public void setData(String data) {
        this.data = data;
        editor.putString(Keys.KEY_NOTIFY_DATA, data).apply();
    }

    public String getData() {
        if (data == null) {
            // Loaded lazily on first read; a missing entry gives null, so this lookup repeats on
            // every call until setData stores a value.
            data = preferences.getString(Keys.KEY_NOTIFY_DATA, null);
        }
        return data;
    }

    private static class Keys {
        private final static String KEY_NOTIFY_DATA = "key_notify_data";
    }
}
