/*
 * Keys and values for the main tabs; each TabValues string matches the TabIndexes position in the
 * same order, from home at 0 to mine at 3.
 */
package com.lorvaria.quan.main.main;

public interface MainKeys {

    interface TabValueKeys {
        String KEY_TAB_VALUE = "key_tab_value";
    }

    interface TabValues {
        String TAB_HOME_VALUE = "1000";
        String TAB_COUPON_VALUE = "1001";
        String TAB_MONEY_VALUE = "1002";
        String TAB_MINE_VALUE = "1003";
    }

    interface TabIndexes {
        int INDEX_HOME = 0;
        int INDEX_COUPON = 1;
        int INDEX_MONEY = 2;
        int INDEX_MINE = 3;
    }

    interface LayoutSizes {
        int TAB_BAR_SIZE = 70;
    }

}
