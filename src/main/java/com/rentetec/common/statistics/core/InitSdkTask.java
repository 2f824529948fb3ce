/*
 * Makes sure a user creation time is stored once. A stored non-empty value is kept. Otherwise the
 * time is fetched from the configured URL, and the device's formatted current time is used when no
 * URL is set or the fetch returns nothing. The task runs only when the tracker has both a store
 * and an uploader, and it logs each branch in debug mode.
 */
package com.rentetec.common.statistics.core;

import android.text.TextUtils;
import android.util.Log;

class InitSdkTask implements Runnable {
    final EventTracker tracker;

    InitSdkTask(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.store != null && tracker.uploader != null) {
            if (tracker.debug) {
                Log.i(tracker.tag, "initSDK");
            }
            String userCreateTime = tracker.store.getUserCreateTime();
            if (userCreateTime != null && !TextUtils.isEmpty(userCreateTime)) {
                if (tracker.debug) {
                    Log.i(tracker.tag, "userCreateTime has been created");
                }
            } else {
                String userCreateTimeUrl = tracker.store.getUserCreateTimeUrl();
                if (userCreateTimeUrl != null && !TextUtils.isEmpty(userCreateTimeUrl)) {
                    // A null or empty result from this lookup falls back to the phone time below,
                    // so this branch always stores some creation time.
                    userCreateTime = tracker.uploader.fetchServerTime(userCreateTimeUrl);
                    if (tracker.debug) {
                        Log.i(tracker.tag, "get userCreateTime from server, userCreateTime :"
                                + userCreateTime);
                    }
                    if (userCreateTime == null || TextUtils.isEmpty(userCreateTime)) {
                        if (tracker.debug) {
                            Log.i(tracker.tag, "fail to get from server, use phone time");
                        }
                        userCreateTime = tracker.store.formatCurrentTime();
                    }
                    tracker.store.setUserCreateTime(userCreateTime);
                } else {
                    if (tracker.debug) {
                        Log.i(tracker.tag, "no userCreateTimeUrl, use phone time");
                    }
                    userCreateTime = tracker.store.formatCurrentTime();
                    tracker.store.setUserCreateTime(userCreateTime);
                }
            }
        }
    }
}
