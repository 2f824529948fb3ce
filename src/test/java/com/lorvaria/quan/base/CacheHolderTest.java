package com.lorvaria.quan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvaria.quan.base.cache.CacheHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheHolderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void putThenGetReturnsTheStringUntilCleared() throws Exception {
        CacheHolder cache = CacheHolder.open(dir.getRoot(), 1, 1024 * 1024, Integer.MAX_VALUE);
        String json = "{\"list\":[\"券\",\"优惠\"],\n\"page\":1}";
        cache.put("home_page_1", json);

        assertEquals(json, CacheHolder.open(dir.getRoot(), 1, 1024 * 1024, Integer.MAX_VALUE).get("home_page_1").getValue());
        assertNull(CacheHolder.open(dir.getRoot(), 2, 1024 * 1024, Integer.MAX_VALUE).get("home_page_1"));

        cache.clear();
        assertNull(cache.get("home_page_1"));
    }
}
