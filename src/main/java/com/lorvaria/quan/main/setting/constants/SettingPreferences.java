/*
 * Reads and writes the settings screen's two switches, traffic saving and notification check-in,
 * in the settings preference file. Each value is read from storage once and then kept in a boxed
 * field, where null means not yet loaded. The setters update that field and write through to
 * storage, so later reads skip the preferences lookup.
 */
package com.lorvaria.quan.main.setting.constants;

import android.content.Context;

import com.lorvaria.quan.business.prefs.BasePreferences;
import com.lorvaria.quan.main.setting.constants.SettingPreferenceKeys.PreferenceNames;

public class SettingPreferences extends BasePreferences{
    /**流量节省是否开启*/
    private Boolean flowSave;

    private Boolean notifyCheckIn;

    public SettingPreferences(Context context) {
        super(context);
    }

    @Override
    protected String getPrefsName() {
        return PreferenceNames.prefName;
    }

    public void setFlowSave(boolean flag){
        this.flowSave = flag;
        editor.putBoolean(PreferenceNames.flowSaveKey,flag).apply();
    }

    public boolean isFlowSave(){
        if (flowSave == null) {
            flowSave = preferences.getBoolean(PreferenceNames.flowSaveKey,false);
        }
        return flowSave;
    }

    public boolean isNotifyCheckIn() {
        if (notifyCheckIn == null) {
            // Defaults differ: traffic saving is off until set, while check-in notifications are
            // on until turned off.
            notifyCheckIn = preferences.getBoolean(PreferenceNames.notifyCheckInKey, true);
        }
        return notifyCheckIn;
    }

    public void setNotifyCheckIn(boolean allow) {
        notifyCheckIn = allow;
        editor.putBoolean(PreferenceNames.notifyCheckInKey, allow).apply();
    }
}
