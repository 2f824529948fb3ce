/*
 * Groups the constants of the notification feature: preference file and key names, broadcast
 * action names, intent extra keys, the notification type code, and the default title, subtitle and
 * click action.
 */
package com.lorvaria.quan.main.notify;

public interface NotifyConstants {
    String SEPARATOR = ":";
    interface PreferenceKeys {
        String PREFERENCE_NAME = "preference_notify_sp_name";
        String KEY_DATA = "key_notify_data";
    }

    interface ActionKeys {
        String ACTION_NOTIFY = "action_quan_notify_com.lorvaria.quan.main";
        String ACTION_CLICK = "action_quan_notify_click";
        String ACTION_CANCEL = "action_quan_notify_cancel";
    }

    interface IntentExtraKeys {
        String KEY_TYPE = "key_notify_type";
        String KEY_EXTRA_DATA = "key_notify_extra_data";
        String KEY_CLICK_ACTION = "key_notify_click_acton";
    }

    interface NotifyTypeConfig {
        int TYPE_DAILY_SIGN = 1;
    }

    interface DefaultTitleConfig {
        String DEFAULT_TITLE = "签到抽好礼";
    }

    interface DefaultSubtitleConfig {
        String DEFAULT_SUBTITLE = "今日金币已经准备好啦，小主快来领取~";
    }

    interface DefaultActionConfig {
        /**
         * Percent-encoding of ? and & inside htmlUrl keeps that inner query part of the one
         * parameter, so it does not split the outer query.
         */
        String DEFAULT_ACTION = "lorvaria://com.lorvaria.quan/web/CommonWebViewActivity?title=每日签到&htmlUrl=http://service.example/quan_main_service/common%3Ffunid=55%26ispage=2&withHead=true&usePost=true";
    }
}
