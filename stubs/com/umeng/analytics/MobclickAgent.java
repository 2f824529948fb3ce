package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, not served by any registry): only the two
 * page-session calls BaseActivity makes. The real SDK reports the sessions to Umeng's servers, which the app
 * cannot reach here, so these report nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
