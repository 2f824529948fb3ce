/*
 * Keeps home-screen flags and a cached JSON string in the preferences file named by getPrefsName,
 * with an in-memory copy of each value. Getters read the stored value once and keep it. The
 * gift-box and new-user setters write through the editor with apply() only when the value differs
 * from the in-memory copy, while the cache setter always writes. Gift-box unread state is stored
 * per gift id, under a key built from that id.
 */
package com.lorvaria.quan.main.home.data;

import android.content.Context;

import com.lorvaria.quan.business.prefs.BasePreferences;
import com.lorvaria.quan.main.home.constants.HomeConstants;

import java.util.HashMap;

public class HomePrefs extends BasePreferences {
    /**
     * Per-key copy of the unread flags, filled lazily by isGiftBoxUnread or by setGiftBoxUnread.
     */
    private HashMap<String, Boolean> stateMap = new HashMap<>();
    private Boolean newUserCheck;
    private String cacheJson;

    public HomePrefs(Context context) {
        super(context);
    }

    @Override
    protected String getPrefsName() {
        return HomeConstants.SpKeys.SP_NAME_KEY;
    }

    public void setGiftBoxUnread(int giftId, boolean unread) {
        Boolean old = stateMap.get(giftBoxKey(giftId));
        // A null old value means this instance has never read or set the key, so the write happens
        // even if the stored value already matches.
        if (old == null || old != unread) {
            stateMap.put(giftBoxKey(giftId), unread);
            editor.putBoolean(giftBoxKey(giftId), unread).apply();
        }
    }

    public boolean isGiftBoxUnread(int giftId) {
        Boolean state = stateMap.get(giftBoxKey(giftId));
        if (state == null) {
            // Defaults to true, so a gift id never seen before counts as unread.
            state = preferences.getBoolean(giftBoxKey(giftId), true);
            stateMap.put(giftBoxKey(giftId), state);
        }
        return state;
    }

    private String giftBoxKey(int giftId) {
        // For example, id 42 gives the key "gift_box_id_42".
        return "gift_box_id_" + giftId;
    }

    public Boolean getNewUserCheck() {
        if (newUserCheck == null) {
            // A missing key defaults to true.
            newUserCheck = preferences.getBoolean(HomeConstants.SpKeys.newUserKey, true);
        }
        return newUserCheck;
    }

    public void setNewUserCheck(boolean newUserCheck) {
        if (this.newUserCheck == null || this.newUserCheck != newUserCheck) {
            this.newUserCheck = newUserCheck;
            editor.putBoolean(HomeConstants.SpKeys.newUserKey, newUserCheck).apply();
        }
    }

    public void setCacheJson(String json) {
        cacheJson = json;
        editor.putString(HomeConstants.SpKeys.homeDataCacheKey, json).apply();
    }

    public String getCacheJson() {
        if (cacheJson == null) {
            // The result is kept in cacheJson, so later calls skip the preferences lookup.
            cacheJson = preferences.getString(HomeConstants.SpKeys.homeDataCacheKey, "");
        }
        return cacheJson;
    }
}
