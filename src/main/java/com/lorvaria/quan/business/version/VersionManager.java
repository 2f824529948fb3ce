/*
 * Lazy singleton that compares the installed version code with the codes kept in the "config"
 * preferences. It classifies each launch as a first launch, the same version, or a changed
 * version. init must run before the getters are meaningful, since until then they return false or
 * 0. When something must be stored, init starts a thread running SaveCurrentVersionTask or
 * SaveVersionTask. Those tasks read currentVersionCode and lastVersionCode straight from this
 * instance, which is why those fields are package-private.
 */
package com.lorvaria.quan.business.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.quan.base.util.AppInfoUtils;

/**
 * App Version manager
 *
 */
public class VersionManager {

    private boolean firstLaunch;

    /**
     * This is also true on a first launch.
     */
    private boolean versionChanged;

    /**
     * This is -1 when no previous version has been recorded.
     */
    int lastVersionCode;

    int currentVersionCode;

    private Context appContext;

    // if upgrade found, can set a flag to remind user
    private boolean hasPendingUpgrade;

    private static VersionManager instance;

    private VersionManager(Context context) {
        hasPendingUpgrade = false;
        // Keeping the application context stops the singleton from holding an Activity.
        appContext = context.getApplicationContext();
    }

    public static VersionManager getInstance(Context context) {
        // Only the context from the first call is used, and later callers' contexts are ignored.
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * must be init before used other method
     */
    public void init() {
        if (appContext != null) {
            currentVersionCode = AppInfoUtils.getVersionCode(appContext,
                    appContext.getPackageName());

            SharedPreferences sp = appContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            int savedCurrentVersionCode = sp.getInt(EVERYONCE_KEY_CURRENT, -1);
            int savedLastVersionCode = sp.getInt(EVERYONCE_KEY_LAST, -1);

            Runnable r = null;
            // -1 is the marker for a missing key, so no current version has ever been saved.
            if (savedCurrentVersionCode == -1) {
                firstLaunch = true;
                versionChanged = true;
                lastVersionCode = savedLastVersionCode;

                // first launch, save current version
                r = new SaveCurrentVersionTask(this, editor);
            } else if (currentVersionCode == savedCurrentVersionCode) {
                firstLaunch = false;
                versionChanged = false;
                // Nothing has changed, so no write is scheduled.
                lastVersionCode = savedLastVersionCode;
            } else {
                firstLaunch = false;
                versionChanged = true;
                // For example, with a saved current of 5 and an installed 6, last becomes 5 and
                // the task stores current 6 and last 5. A downgrade counts as a change too.
                lastVersionCode = savedCurrentVersionCode;

                // version changed, save current and last version
                r = new SaveVersionTask(this, editor);
            }

            if (r != null) {
                // The getters reflect the new state at once, even before the background write
                // lands.
                new Thread(r).start();
            }
        }
    }

    /**
     * get current version code
     *
     * @return
     */
    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public int getLastVersionCode() {
        return lastVersionCode;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isVersionChanged() {
        return versionChanged;
    }

    public boolean needsUpgrade() {
        // This is true on any first launch; otherwise it needs both a version change and a pending
        // upgrade flag.
        return isFirstLaunch() || (isVersionChanged() && hasPendingUpgrade);
    }

    static final String EVERYONCE_KEY_CURRENT = "config_cur_ver_code";

    static final String EVERYONCE_KEY_LAST = "config_last_ver_code";
}
