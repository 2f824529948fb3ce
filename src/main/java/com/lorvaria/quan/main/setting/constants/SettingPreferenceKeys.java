/*
 * Names of the settings preference file and the keys of the two switches stored in it.
 */
package com.lorvaria.quan.main.setting.constants;

public interface SettingPreferenceKeys {
    public interface PreferenceNames {
        String prefName = "Preference_setting";
        String flowSaveKey = " key_is_isflowsave";   //流量节省开关
        String notifyCheckInKey = "key_notify_check_in";
    }
}
