/*
 * Constants for the home module: the numeric service id that HomeService passes to buildApiUrl,
 * and key strings grouped under SpKeys.
 */
package com.lorvaria.quan.main.home.constants;

public interface HomeConstants {
    interface ServiceCodes {
        int homeServiceId = 8888;
    }

    interface SpKeys {
        String SP_NAME_KEY = "home_sp_name";

        String newUserKey = "key_check_new_user";
        String homeDataCacheKey = "key_home_data_cache";
    }
}
