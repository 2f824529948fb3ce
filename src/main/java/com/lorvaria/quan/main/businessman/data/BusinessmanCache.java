/*
 * Keeps one JSON string under a single preferences key, with an in-memory copy, so load reads
 * preferences only while no value is held.
 */
package com.lorvaria.quan.main.businessman.data;

import android.content.Context;

import com.lorvaria.quan.business.prefs.BasePreferences;
import com.lorvaria.quan.main.businessman.constants.BusinessmanConstants.Prefs;

public class BusinessmanCache extends BasePreferences {

    private String cachedJson;

    public BusinessmanCache(Context context) {
        super(context);
    }

    @Override
    protected String getPrefsName() {
        return Prefs.PREFS_NAME;
    }

    public void store(String json) {
        cachedJson = json;
        // apply writes asynchronously, but load still sees the new value through cachedJson.
        editor.putString(Prefs.CACHE_KEY, json).apply();
    }

    public String load() {
        // On a miss this returns an empty string, never null.
        if (cachedJson == null) cachedJson = preferences.getString(Prefs.CACHE_KEY, "");
        return cachedJson;
    }
}
