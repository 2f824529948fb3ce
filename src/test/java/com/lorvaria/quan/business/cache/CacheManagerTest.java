/*
 * Stores a JSON string in CacheManager under one key and reads it back unchanged. A key that was
 * never written must return null.
 */
package com.lorvaria.quan.business.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void putCacheThenGetCache() {
        Context app = RuntimeEnvironment.getApplication();
        String json = "{\"coupon_list\":[{\"id\":7,\"title\":\"满30减5\"}]}";
        CacheManager.putCache(app, "home_page_0", json);

        assertEquals(json, CacheManager.getCache(app, "home_page_0"));
        // The neighbouring page key shows that entries are kept per key, not in one shared slot.
        assertNull(CacheManager.getCache(app, "home_page_1"));
    }
}
