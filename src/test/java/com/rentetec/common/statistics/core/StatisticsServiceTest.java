package com.rentetec.common.statistics.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.stub.StatsHandlers;
import com.rentetec.common.statistics.thread.WorkThreadExecutor;
import com.rentetec.common.statistics.consts.StorageConstants.ActionNames;
import com.rentetec.common.statistics.consts.StorageConstants.PrefKeys;
import com.rentetec.common.statistics.data.EventBean;
import com.rentetec.common.statistics.data.EventDbHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** 统计 SDK: 经它的 Service 追踪事件, 入库, 上传到替身服务器, 按服务器的回答标记或留待重发 */
public class StatisticsServiceTest extends AppTestBase {
    private String host;
    private ServiceController<StatisticsService> service;

    @Before
    public void setUp() throws Exception {
        host = server.baseUrl().replaceAll("/$", "");
        new File(new EventStore(app).getCacheFilePath(app)).delete(); // 别的测试留在存储卡上的用户创建时间
        service = Robolectric.buildService(StatisticsService.class).create();
        send(command(ActionNames.setUploadUrlAction).putExtra(PrefKeys.uploadUrlKey, host + StatsHandlers.UPLOAD_PATH));
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void trackedEventIsStoredUploadedAndMarkedUploaded() throws Exception {
        // 调试模式: 明文 JSON 上传, 已上传的行保留在表里
        send(command(ActionNames.setDebugModelAction).putExtra(PrefKeys.debugModelKey, true));
        send(command(ActionNames.setUserCreateTimeUrlAction)
                .putExtra(PrefKeys.userCreateTimeUrlKey, host + StatsHandlers.USER_CREATE_TIME_PATH));
        send(command(ActionNames.initAction));
        track("event_click");

        // Debug mode keeps uploaded rows, so the single row ends with status 3 rather than being
        // deleted.
        await(() -> statuses().equals("[3]"));
        JSONArray events = server.data.getJSONArray("statEvents");
        assertEquals(1, events.size());
        assertEquals("event_click", events.getJSONObject(0).getString("eventtype"));
        assertEquals("home", events.getJSONObject(0).getJSONObject("extra").getString("page"));
        // The event's creation time must come from the server path set above, not from the phone
        // clock.
        assertEquals(server.data.getString("statUserCreateTime"), events.getJSONObject(0).getString("usercreatetime"));
    }

    @Test
    public void phoneTimeTakenAsUserCreateTimeIsChinaTimeInAnyZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Forcing the default zone to GMT shows the phone time is still written as GMT+8. The
        // finally block restores the zone so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        try {
            send(command(ActionNames.initAction)); // 没有取服务器时间的地址: 用手机时间
            track("event_click");
            await(() -> server.data.getJSONArray("statEvents").size() == 1);
        } finally {
            TimeZone.setDefault(zone);
        }
        SimpleDateFormat china = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        china.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String created = server.data.getJSONArray("statEvents").getJSONObject(0).getString("usercreatetime");
        // Allows up to 60000 ms, one minute, between the parsed time and now.
        assertEquals(System.currentTimeMillis(), china.parse(created).getTime(), 60000);
    }

    @Test
    public void failedUploadLeavesEventsWaitingAndNextUploadSendsThemAgain() throws Exception {
        // This is a live reference into the server data, so its size grows as upload requests
        // arrive during the waits below.
        JSONArray uploads = server.data.getJSONArray("statUploads");
        server.data.put("statUploadStatus", 0);
        track("event_a");
        track("event_b");
        // 拒收: 各发一次(上传中的事件不重发), 都回到等待
        await(() -> uploads.size() == 2 && statuses().equals("[1, 1]"));
        // Each tracked event went up in its own request: the second upload carried only event_b.
        assertEquals(1, uploads.getJSONObject(1).getJSONArray("events").size());

        server.data.put("statUploadStatus", -1);
        send(command(ActionNames.uploadEventAction));
        // 请求出错: 两个一起重发, 仍然等待
        await(() -> uploads.size() == 3 && statuses().equals("[1, 1]"));

        server.data.put("statUploadStatus", 1);
        send(command(ActionNames.uploadEventAction));
        // 成功(gzip): 服务器收下两个, 已上传的行被删除
        await(() -> statuses().equals("[]"));
        // Four uploads in total: two rejected, one that errored, and one that succeeded.
        assertEquals(4, uploads.size());
        JSONArray events = server.data.getJSONArray("statEvents");
        assertEquals("event_a", events.getJSONObject(0).getString("eventtype"));
        assertEquals("event_b", events.getJSONObject(1).getString("eventtype"));
    }

    @Test
    public void activeTraceKeepsTheCallersIntervalFromOneAlarmToTheNext() throws Exception {
        long hour = 60 * 60 * 1000L;
        send(command(ActionNames.activeTraceActionName).putExtra(PrefKeys.timeKey, hour));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm first = scheduled(alarms);
        // The first alarm should fire about one hour from now, within a one-minute tolerance.
        assertEquals(hour, first.getTriggerAtMs() - System.currentTimeMillis(), 60000);
        // 闹钟响: 广播到 ActiveTraceReceiver, 它把检查交给服务
        shadowOf(app).clearStartedServices();
        alarms.fireAlarm(first);
        // Idling the main looper delivers the alarm's broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
        send(shadowOf(app).getNextStartedService());
        // Firing the alarm does not move the clock, so a new alarm one hour after the check lands
        // on the same trigger time.
        assertEquals(first.getTriggerAtMs(), scheduled(alarms).getTriggerAtMs()); // 上次检查后1小时, 不是8小时
    }

    /** 统计线程做完手上的事后排定的闹钟 */
    private static ShadowAlarmManager.ScheduledAlarm scheduled(ShadowAlarmManager alarms) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task queues behind work already handed to the thread, so once it counts down
        // the alarm from that work has been scheduled.
        WorkThreadExecutor.execute(done::countDown);
        done.await();
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.peekNextScheduledAlarm();
    }

    private Intent command(String action) {
        return new Intent(app, StatisticsService.class).setAction(action);
    }

    /** 像系统那样把命令交给服务的 onStartCommand */
    private void send(Intent intent) {
        // Passes flags 0 and start id 1.
        service.get().onStartCommand(intent, 0, 1);
    }

    private void track(String eventType) throws Exception {
        EventBean bean = new EventBean();
        bean.setEventType(eventType);
        bean.setExtra(new JSONObject().put("page", "home"));
        send(command(ActionNames.statisticsEventAction).putExtra(PrefKeys.eventBeanKey, bean));
    }

    /** event 表里各行的 event_status */
    private String statuses() {
        List<Integer> statuses = new ArrayList<>();
        SQLiteDatabase db = new EventDbHelper(app).getReadableDatabase();
        // Ordering by id gives the rows in insert order, so the statuses follow the order of the
        // track calls.
        try (Cursor cursor = db.rawQuery("select event_status from event order by id", null)) {
            while (cursor.moveToNext()) {
                statuses.add(cursor.getInt(0));
            }
        }
        // Closing here means each poll reopens the database and reads its current contents.
        db.close();
        return statuses.toString();
    }
}
