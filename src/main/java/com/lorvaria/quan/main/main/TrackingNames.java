/*
 * Names used for tracking: one page name and one tab name for each of the four tabs, plus a single
 * home category.
 */
package com.lorvaria.quan.main.main;

public interface TrackingNames {

    interface PageNames {
        String HOME_PAGE = "Home_Page";
        String COUPON_PAGE = "Coupon_Page";
        String MONEY_PAGE = "Money_Page";
        String MINE_PAGE = "Mine_Page";
    }

    interface TabNames {
        String HOME_TAB = "Home_Tab";
        String COUPON_TAB = "Coupon_Tab";
        String MONEY_TAB = "Money_Tab";
        String MINE_TAB = "Mine_Tab";
    }

    interface CategoryNames {
        String HOME_CATEGORY = "Home";
    }

}
