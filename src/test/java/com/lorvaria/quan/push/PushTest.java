/*
 * Runs the push module under Robolectric with the Getui PushManager. Before each test it fetches
 * the push provider through ARouter, calls initPush and then runPushServices. Robolectric records
 * service starts without running them, so runPushServices creates each service started from the
 * app's push package and runs its start command once. Tests deliver messages either through
 * PushManager.deliverMessage, after which runPushServices must be called again, or straight into
 * PushMessageManager.receiveMessage. They then check stored messages, posted notifications, the
 * unread count and the route opened by a tap. payload() builds the message JSON and is shared with
 * PushRulesTest.
 */
package com.lorvaria.quan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.business.ui.PageView;
import com.lorvaria.quan.push.center.MessageCenterActivity;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.data.MessageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTestBase {
    private PageView push;

    @Before
    public void startPush() throws Exception {
        push = (PageView) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        push.initPush();
        runPushServices();
    }

    /** What the device does with the push services started so far: runs their commands. */
    @SuppressWarnings("unchecked")
    private void runPushServices() throws Exception {
        // Drains the recorded start queue, so services from other packages are consumed but not
        // run, and a later call only sees new starts. The class named in each intent is loaded by
        // name and cast to a Service class, then started with flags 0 and start id 1.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (name.startsWith("com.lorvaria.quan.push")) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1);
            }
        }
    }

    /** A Getui transparent message as Quan's push server writes it. */
    public static String payload(int category, String title, String expireTime, String routeUri, String businessParams) {
        // serverId is set to the title, so tests give distinct messages distinct titles.
        JSONObject message = new JSONObject();
        message.put("serverId", title);
        message.put("title", title);
        message.put("content", title + "的内容");
        message.put("notifyCategory", category);
        message.put("expireTime", expireTime);
        // responseParams is itself a JSON string: routeUri is inserted as written, and
        // businessParams must already be JSON object text such as {}.
        message.put("responseParams", "{\"routeUri\":\"" + routeUri + "\",\"businessParams\":" + businessParams + "}");
        return message.toJSONString();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void refreshUploadsTheClientIdAndSetsTags() throws Exception {
        // Client ids reach the stub server's push.clients map asynchronously. The uploaded entry's
        // value must be empty, the same id must be cached in PushMessageManager, and the SDK tags
        // must be three comma-joined values whose last is 1.
        JSONObject clients = server.data.getJSONObject("push").getJSONObject("clients");
        await(() -> !clients.isEmpty());
        String clientId = PushManager.getInstance().getClientid(app);
        assertEquals("", clients.getString(clientId));
        assertEquals(clientId, PushMessageManager.getInstance(app).getClientId());
        String[] tags = PushManager.getInstance().getTags(app).split(",");
        assertEquals(3, tags.length);
        assertEquals("1", tags[2]);
    }

    @Test
    public void pushTurnsOffAndOn() {
        // Push starts enabled; while it is disabled, deliverMessage must report false, and turning
        // it back on restores the state.
        assertTrue(push.isPushEnabled());
        push.setPushEnabled(false);
        assertFalse(push.isPushEnabled());
        assertFalse(PushManager.getInstance().deliverMessage(app, "t1", payload(2, "关", "", "", "{}").getBytes()));
        push.setPushEnabled(true);
        assertTrue(push.isPushEnabled());
    }

    @Test
    public void messageIsStoredCountedAndNotified() throws Exception {
        // A notification_type 1 message must post one notification with its title, be stored once,
        // count as unread and set has-new.
        AtomicBoolean hasNew = new AtomicBoolean();
        push.addStateCallback(hasNew::set);
        PushManager.getInstance().deliverMessage(app, "t1",
                payload(2, "到账提醒", "", "lorvaria://com.lorvaria.quan/push/center/MessageCenterActivity", "{\"notification_type\":1}").getBytes("UTF-8"));
        runPushServices();
        await(() -> notifications().size() == 1);
        assertEquals("到账提醒", shadowOf(notifications().get(0)).getContentTitle().toString());
        assertEquals(1, push.getUnreadCount());
        assertTrue(hasNew.get());
        assertEquals(1, MessageStore.getInstance(app).getAllMessages().size());

        File banner = new File(app.getCacheDir(), "banner.jpg");
        try (FileOutputStream out = new FileOutputStream(banner)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PushManager.getInstance().deliverMessage(app, "t2", payload(1, "周末特惠", "", "",
                "{\"notification_type\":2,\"notification_banner\":\"file://" + banner.getPath() + "\"}").getBytes("UTF-8"));
        runPushServices();
        await(() -> notifications().size() == 2);
        // The order getAllNotifications returns is not relied on, so whichever notification has
        // the bigContentView is the one checked.
        Notification withBanner = notifications().get(0).bigContentView != null ? notifications().get(0) : notifications().get(1);
        assertNotNull(withBanner.bigContentView);
        assertEquals(2, push.getUnreadCount());
    }

    @Test
    public void tappingTheNotificationMarksItAndOpensItsRoute() throws Exception {
        // Sending the content intent stands for a tap, whose route must open
        // MessageCenterActivity. The message must then be marked read and handled, and the unread
        // count must drop to 0.
        PushMessageManager.getInstance(app).receiveMessage(payload(2, "到账提醒", "",
                "lorvaria://com.lorvaria.quan/push/center/MessageCenterActivity", "{\"notification_type\":1}"));
        await(() -> notifications().size() == 1);
        notifications().get(0).contentIntent.send();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(MessageCenterActivity.class);
        await(() -> MessageStore.getInstance(app).getAllMessages().get(0).isHasRead());
        assertTrue(MessageStore.getInstance(app).getAllMessages().get(0).isHasHandle());
        assertEquals(0, push.getUnreadCount());
    }

    @Test
    public void aMessageWithoutRouteIsMarkedAloneWithoutCrashing() throws Exception {
        // Two messages without a route are posted. Tapping the older one must mark only that one
        // handled and start no activity, so each notification's intent must point at its own
        // message.
        PushMessageManager.getInstance(app).receiveMessage(payload(2, "无链接", "", "", "{\"notification_type\":1}"));
        await(() -> notifications().size() == 1);
        Notification older = notifications().get(0);
        PushMessageManager.getInstance(app).receiveMessage(payload(2, "也无链接", "", "", "{\"notification_type\":1}"));
        await(() -> notifications().size() == 2);
        older.contentIntent.send();
        await(() -> handled("无链接"));
        assertFalse(handled("也无链接"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Finds the first stored message with the title, so titles must be unique among stored
     * messages; an unknown title counts as not handled.
     */
    private boolean handled(String title) {
        for (MessageInfo message : MessageStore.getInstance(app).getAllMessages()) {
            if (title.equals(message.getTitle())) {
                return message.isHasHandle();
            }
        }
        return false;
    }
}
