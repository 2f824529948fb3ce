/*
 * Constant strings for statistics on the mine page, grouped into one category key, action keys for
 * tapped items and page keys naming screens.
 */
package com.lorvaria.quan.main.mine.stats;

/**
 * 类描述：我的页面数据统计Key
 */

public interface MineStatKeys {

    interface CategoryKeys {
        String MINE_PAGE = "Mine_Page";
    }

    /**
     * Values are plain literals: renaming a constant keeps its value, but editing a string changes
     * the key that is recorded.
     */
    interface ActionKeys {
        String SETTINGS = "Settings";
        String MY_SNACK_OPTION = "MySnack_Option";
        String POCKET_MONEY_OPTION = "PocketMoney_Option";
        String COLLECTION_OPTION = "Collection_Option";
        String LOGIN_WIN_BUTTON = "LoginWin_Button";
        String CHECK_IN_WIN_BUTTON = "CheckInWin_Button";
        String AVATAR = "Avatar";
        String NAME = "Name";
        String MC_BUTTON = "MC_Button";
        String MC_RED_BUTTON = "MC_Red_Button";
    }

    /**
     * Several page keys match an action key of a similar name, for example COLLECTION_OPTION and
     * COLLECTION_PAGE.
     */
    interface PageKeys {
        String SETTINGS_PAGE = "Settings_Page";
        String MY_SNACK_PAGE = "My_Snack_Page";
        String POCKET_MONEY_PAGE = "Pocket_Money_Page";
        String COLLECTION_PAGE = "Collection_Page";
        String INFO_PAGE = "Info_Page";
        String LOGIN_PAGE = "Login_Page";
        String CHECK_IN_PAGE = "CheckIn_Page";
        String MC_PAGE = "MC_Page";
        String MC_RED_PAGE = "MC_Red_Page";
    }

}
