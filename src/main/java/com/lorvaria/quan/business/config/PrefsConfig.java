/*
 * Holds the SharedPreferences file name and the keys for the current and previous version codes.
 */
package com.lorvaria.quan.business.config;

/**
 * 本地存储的Key
 */
public interface PrefsConfig {

    interface PrefKeys {
        String fileName = "config";

        /**
         * 当前版本号
         */
        String currentVersionCodeKey = "config_cur_ver_code";

        /**
         * 上一版本的版本号
         */
        String lastVersionCodeKey = "config_last_ver_code";
    }

}
