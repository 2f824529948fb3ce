/*
 * Holds the preferences file name, cache key and request code for the businessman feature.
 */
package com.lorvaria.quan.main.businessman.constants;

public interface BusinessmanConstants {

    interface Prefs {
        String PREFS_NAME = "businessman_sp";
        String CACHE_KEY = "key_businessman_cache";
    }

    interface RequestCodes {
        int BUSINESSMEN_REQUEST = 64;
    }
}
