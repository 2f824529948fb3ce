/*
 * Calls VersionManager.init three times against the "config" preferences. The runs cover a first
 * launch, a relaunch of the same version, and an upgrade from an older stored version code.
 */
package com.lorvaria.quan.business.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.quan.AppTestBase;

import org.junit.Test;

public class VersionManagerTest extends AppTestBase {

    @Test
    public void firstRunThenSameVersionThenUpgrade() throws Exception {
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        VersionManager manager = VersionManager.getInstance(app);

        manager.init();
        assertTrue(manager.isFirstLaunch());
        assertTrue(manager.needsUpgrade());
        // 版本号由后台线程保存
        await(() -> config.contains(VersionManager.EVERYONCE_KEY_CURRENT));
        // The first run stores the running version code, which is 1 here. The next init compares
        // against this value.
        assertEquals(1, config.getInt(VersionManager.EVERYONCE_KEY_CURRENT, -1));

        manager.init();
        // The value saved by the first run makes this launch count as a repeat of the same
        // version.
        assertFalse(manager.isFirstLaunch());
        assertFalse(manager.isVersionChanged());

        // 上次运行的是旧版本 0
        config.edit().putInt(VersionManager.EVERYONCE_KEY_CURRENT, 0).commit();
        // With 0 stored, init reports a version change and returns 0 as the last version code.
        // needsUpgrade is false here, unlike on the first launch.
        manager.init();
        assertFalse(manager.isFirstLaunch());
        assertTrue(manager.isVersionChanged());
        assertEquals(0, manager.getLastVersionCode());
        assertFalse(manager.needsUpgrade());
    }
}
