package com.lorvaria.quan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.business.account.model.LoginRequestBean;
import com.lorvaria.quan.business.net.NetProperties;
import com.lorvaria.quan.push.PushManager2;
import com.lorvaria.quan.push.notification.PushNotifier;
import com.lorvaria.quan.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as the account and push tests start it: the stand-in server at NetProperties' host, ARouter started
 * for this test's Application (its state, like the app's singletons, outlives a Robolectric test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer();
        NetProperties.getInstance().setHost(server.start(0));
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        java.lang.reflect.Field debug = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debug.setAccessible(true);
        debug.set(null, false);
        ARouter.init(app);
    }

    @After
    public void stopApp() throws Exception {
        PushNotifier.releaseInstance();
        PushManager2.destroyInstance();
        AccountModel.destroyInstance();
        // this test's screens and providers stay subscribed: the next test gets its own EventBus
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server.stop();
        NetProperties.getInstance().setHost("");
    }

    /** Idles the main looper until done (Volley, the push worker and EventBus hand results to it). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The activity the last navigation started, created as the device would. */
    protected <T extends Activity> T started(Class<T> activityClass) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** What the device does with the push services started so far: runs their commands. */
    @SuppressWarnings("unchecked")
    protected void runPushServices() throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (name.startsWith("com.lorvaria.quan.push")) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1);
            }
        }
    }

    /** Logs in through the account model with the code the server sent. */
    protected void logIn(String phone) throws Exception {
        AccountModel model = AccountModel.getInstance(app);
        model.requestSmsCode(phone);
        await(() -> server.data.getJSONObject("account").getJSONObject("codes").containsKey(phone));
        LoginRequestBean request = new LoginRequestBean();
        request.setLoginType(1);
        request.setLoginName(phone);
        model.login(request, code(phone));
        await(model::isLogin);
    }

    protected String code(String phone) {
        return server.data.getJSONObject("account").getJSONObject("codes").getString(phone);
    }

    /** The server's record of a user. */
    protected com.alibaba.fastjson.JSONObject user(long userId) {
        for (Object user : server.data.getJSONObject("account").getJSONArray("users")) {
            if (((com.alibaba.fastjson.JSONObject) user).getLongValue("userId") == userId) {
                return (com.alibaba.fastjson.JSONObject) user;
            }
        }
        return null;
    }
}
