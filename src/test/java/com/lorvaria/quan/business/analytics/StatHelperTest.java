package com.lorvaria.quan.business.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvaria.quan.business.net.NetProperties;
import com.lorvaria.quan.stub.StubServer;
import com.rentetec.common.statistics.core.StatisticsService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** 应用的点击统计经统计 SDK 上传到应用服务器设置(NetProperties)所指的替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class StatHelperTest {
    private static StubServer server;

    /** 在 Application 创建之前指向替身服务器，QuanApplication 据此设置上传地址 */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        NetProperties.getInstance().setHost(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        NetProperties.getInstance().setHost("");
    }

    @Test
    public void reportClickEndsAsEventStoredByServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatHelper.reportClick(app, "Setting_Page", "Clean_Cache", null);

        // 设备做的事: 把启动的 Service 命令依次交给 StatisticsService
        ServiceController<StatisticsService> service = Robolectric.buildService(StatisticsService.class).create();
        int startId = 0;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, ++startId);
        }
        JSONArray events = server.data.getJSONArray("statEvents");
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, events.size());
        assertEquals("event_click", events.getJSONObject(0).getString("eventtype"));
        JSONObject extra = events.getJSONObject(0).getJSONObject("extra");
        assertEquals("Setting_Page", extra.getString("category"));
        assertEquals("Clean_Cache", extra.getString("action"));
        service.destroy();
    }
}
