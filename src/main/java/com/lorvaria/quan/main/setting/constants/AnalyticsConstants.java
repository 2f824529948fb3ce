/*
 * Fixed names sent with analytics reports from the settings screen: the pages opened, the events
 * recorded and the one category they fall under.
 */
package com.lorvaria.quan.main.setting.constants;

public interface AnalyticsConstants {
    public interface PageNames{
        String termsPage = "Terms_Page";
        String privacyPage = "Privacy_Page";
        String fiveStarsPage = "FiveStars";
    }

    public interface EventNames{
        String noticeOn = "Notice_On";
        String noticeOff = "Notice_Off";
        String dataOn = "Data_On";
        String dataOff = "Data_Off";
        String cleanCache = "Clean_Cache";
        /**
         * Reported when the clear-cache dialog is confirmed, as distinct from cleanCache.
         */
        String makeSureClean = "Make_Sure_Clean";
        String checkUpdate = "Check_Update";
        String fiveStarsEvent = "FiveStars";
        String terms = "Terms";
        String privacy = "Privacy";
    }

    public interface CategoryNames{
        String settingPage = "Setting_Page";
    }
}
