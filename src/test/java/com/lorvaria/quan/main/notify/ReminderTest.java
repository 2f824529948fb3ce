/*
 * Drives the daily reminder through the main module's JsonHandler provider, fetched by ARouter
 * path before each test. handleJson with a type and an open flag schedules or cancels an
 * AlarmManager alarm. The alarm's saved broadcast is sent by hand to show the notification, and
 * the notification's content intent is sent the same way to open its page. alarm() reads the
 * actual next alarm and next() computes the expected trigger, so the tests compare exact
 * milliseconds.
 */
package com.lorvaria.quan.main.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.business.service.JsonHandler;
import com.lorvaria.quan.main.notify.data.NotifyBean;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** 提醒: 账号的 {type, open} 经主模块服务排定每天的闹钟, 闹钟的广播显示通知, 点通知打开它的页面 */
public class ReminderTest extends AppTestBase {
    private JsonHandler provider;

    @Before
    public void setUp() {
        provider = (JsonHandler) ARouter.getInstance().build("/main/provider/MainProviderService").navigation();
    }

    /**
     * Returns the earliest alarm still held by Robolectric's AlarmManager shadow, or null when
     * none is left, which the cancel check in the first test relies on.
     */
    private ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /**
     * Builds today's hour:minute with seconds and milliseconds zeroed, moving to tomorrow if that
     * moment has passed; for example, called at 19:00 with (18, 0) it gives tomorrow at
     * 18:00:00.000, and called at 17:00 it gives today at 18:00.
     */
    private static long next(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Strictly less than: a target exactly equal to now stays on today.
        if (at.getTimeInMillis() < System.currentTimeMillis()) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openedReminderRingsDailyShowsItsNotificationWhichOpensItsPage() throws Exception {
        // Without time or title, the reminder must default to 18:00 as a repeating RTC_WAKEUP
        // alarm with a one-day interval.
        provider.handleJson(new JSONObject("{\"type\":1,\"open\":1}"));
        ScheduledAlarm alarm = alarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(next(18, 0), alarm.getTriggerAtMs());
        // Robolectric never fires alarms, so the PendingIntent's saved intent is broadcast
        // directly to run the receiver.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        idle(10);
        // The receiver must post this reminder under notification id 1, with a large icon and no
        // full-screen intent.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("签到抽好礼", shadowOf(notification).getContentTitle());
        assertNotNull(notification.getLargeIcon());
        assertEquals(null, notification.fullScreenIntent);
        // The content intent is sent as a broadcast here too, so the tap reaches a receiver that
        // then opens the check-in web page.
        app.sendBroadcast(shadowOf(notification.contentIntent).getSavedIntent());
        idle(10);
        assertOpened("CommonWebViewActivity", "title", "每日签到");
        // The same type with open 0 must cancel, leaving no alarm at all.
        provider.handleJson(new JSONObject("{\"type\":1,\"open\":0}"));
        assertEquals(null, alarm());
    }

    @Test
    public void laterUpdateKeepsTheStoredTitleAndTime() throws Exception {
        // The first call stores a 9:30 time and a title; the second call, with neither, must keep
        // both rather than reset them to the defaults.
        provider.handleJson(new JSONObject("{\"type\":1,\"open\":1,\"time\":\"9:30\",\"title\":\"早上好\"}"));
        provider.handleJson(new JSONObject("{\"type\":1,\"open\":1}"));
        ScheduledAlarm alarm = alarm();
        assertEquals(next(9, 30), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm intent carries the stored NotifyBean as JSON under KEY_EXTRA_DATA, which is
        // how the receiver gets its title and open flag.
        NotifyBean bean = JSON.parseObject(fired.getStringExtra(NotifyConstants.IntentExtraKeys.KEY_EXTRA_DATA), NotifyBean.class);
        assertEquals("早上好", bean.getTitle());
        assertTrue(bean.getOpen() == 1);
        // 新的时间替换旧的
        provider.handleJson(new JSONObject("{\"type\":1,\"open\":1,\"time\":\"20:15\"}"));
        assertEquals(next(20, 15), alarm().getTriggerAtMs());
    }
}
