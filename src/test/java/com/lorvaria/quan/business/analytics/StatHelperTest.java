/*
 * Checks that a click reported through StatHelper ends up stored as a click event on the stub
 * server. Robolectric only records started services, so the test replays each recorded start
 * intent into a StatisticsService that it builds itself. It then reads the server's "statEvents"
 * array.
 */
package com.lorvaria.quan.business.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvaria.quan.AppTestBase;
import com.rentetec.common.statistics.core.StatisticsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** 应用的点击统计经统计 SDK 上传到应用服务器设置(NetProperties)所指的替身服务器 */
public class StatHelperTest extends AppTestBase {

    @Test
    public void reportClickEndsAsEventStoredByServer() throws Exception {
        StatHelper.reportClick(app, "Setting_Page", "Clean_Cache", null);

        // 设备做的事: 把启动的 Service 命令依次交给 StatisticsService (应用启动时的上传地址设置在前)
        ServiceController<StatisticsService> service = Robolectric.buildService(StatisticsService.class).create();
        // Each command gets a rising id starting at 1, as the platform would assign.
        int startId = 0;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, ++startId);
        }
        JSONArray events = server.data.getJSONArray("statEvents");
        // The upload finishes asynchronously, so wait before asserting. A size of exactly one then
        // shows the click was not sent twice.
        await(() -> !events.isEmpty());
        assertEquals(1, events.size());
        assertEquals("event_click", events.getJSONObject(0).getString("eventtype"));
        JSONObject extra = events.getJSONObject(0).getJSONObject("extra");
        assertEquals("Setting_Page", extra.getString("category"));
        assertEquals("Clean_Cache", extra.getString("action"));
        service.destroy();
    }
}
