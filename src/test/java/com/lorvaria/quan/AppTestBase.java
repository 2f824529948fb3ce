/*
 * Base for Robolectric tests of the app. Before each test it clears the listed singletons,
 * restarts the StubServer on a free port, points NetProperties at that server, resets ARouter and
 * runs Application.onCreate again. After each test it destroys the screens it created, releases
 * more singletons, drops the default EventBus and stops the server. Tests drive the main thread
 * through idle and await, which also draw the main window each 16 ms frame once launch has set it.
 * They open screens through create or started so teardown can close them, and read results through
 * assertOpened, code and texts.
 */
package com.lorvaria.quan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.account.model.AccountModel;
import com.lorvaria.quan.business.account.model.LoginRequestBean;
import com.lorvaria.quan.business.download.DownloadHelper;
import com.lorvaria.quan.business.fragment.BaseFragment;
import com.lorvaria.quan.business.net.NetProperties;
import com.lorvaria.quan.business.version.VersionManager;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.collect.request.CollectRequestManager;
import com.lorvaria.quan.main.home.model.HomeDataModel;
import com.lorvaria.quan.main.main.MainActivity;
import com.lorvaria.quan.main.main.MainStatePagerAdapter;
import com.lorvaria.quan.main.main.tab.TabDataManager;
import com.lorvaria.quan.main.notify.NotifyScheduler;
import com.lorvaria.quan.main.setting.cache.CacheManager;
import com.lorvaria.quan.main.update.UpdateChecker;
import com.lorvaria.quan.push.PushMessageManager;
import com.lorvaria.quan.push.notification.PushNotifier;
import com.lorvaria.quan.stub.StubServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 应用的启动, 测试和启动命令共用: 替身服务器在 127.0.0.1 的空闲端口上, 应用的服务器设置(NetProperties)指向它, 应用像新装的一样
 * 启动(单例、ARouter、EventBus 都比一次 Robolectric 测试活得长: 每次从头来); 主线程的等待, 打开的页面, 主界面和它看得见的文字
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Recreated by restartServer; its data JSON holds what tests read back, such as sent codes and
     * user records.
     */
    protected StubServer server;
    protected Application app;

    /** 主界面(launch 打开的) */
    protected ActivityController<MainActivity> controller;

    /** 启动时是否出现了引导页 */
    protected boolean guideShown;

    /** 本测试打开的页面, 测试结束时像设备一样关掉 */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Robolectric 不画界面: 这里像设备一样每一帧画一次主界面, 滑动(ViewPager/RecyclerView)才会走完 */
    private static View screenView;

    /**
     * A bitmap-backed canvas sized to the main window in launch; idle draws screenView onto it
     * after each frame.
     */
    private static Canvas frame;

    @Before
    public void startApp() throws Exception {
        // Reflection nulls a static field named instance on each listed class before the app
        // starts; a listed class without that field throws NoSuchFieldException and fails setup.
        for (Class<?> type : new Class<?>[]{TabDataManager.class, HomeDataModel.class, CollectRequestManager.class,
                UpdateChecker.class, CacheManager.class, NotifyScheduler.class, VersionManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Runs before app.onCreate so that the restarted app sees the host of the new server.
        restartServer();
        // 应用(QuanApplication)按指向替身服务器的设置再启动一次: ARouter 交给本测试的 Application, 统计上报到替身服务器
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        // The debuggable flag of ARouter's internal class is set back to false by reflection after
        // destroy, so the restart in onCreate runs with it off.
        Field debug = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debug.setAccessible(true);
        debug.set(null, false);
        app.onCreate();
    }

    @After
    public void stopApp() throws Exception {
        // Only screens still alive go through pause, stop and destroy; a screen the test already
        // destroyed is skipped.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // With the static view cleared, idle no longer draws the window of a finished test.
        screenView = null;
        PushNotifier.releaseInstance();
        PushMessageManager.destroyInstance();
        AccountModel.destroyInstance();
        DownloadHelper.release();
        // 本测试的页面和服务仍订阅着: 下一个测试用新的 EventBus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server.stop();
        // An empty host leaves no setting that points at the stopped server.
        NetProperties.getInstance().setHost("");
    }

    /** 替身服务器(重新)起在一个空闲端口上, 应用的服务器设置指向它: 停掉的服务器就此恢复, 数据重来 */
    protected void restartServer() throws Exception {
        // The old server is stopped first; the new one is started with port 0 for a free port, and
        // the value start returns becomes the host in NetProperties.
        if (server != null) {
            server.stop();
        }
        server = new StubServer();
        NetProperties.getInstance().setHost(server.start(0));
    }

    /** 一边让主线程前进(Volley、后台线程和 EventBus 把结果交给它), 一边等到条件成立(最多约10秒), 再跑完主线程手上的事 */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, and each round is 25 ms of real sleep plus
        // 25 ms of main-looper time. That caps the wait at 400 rounds, about 10 s, and a condition
        // that is already true costs nothing.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(25);
        }
        // Fails the test if the condition is still false after the last round; on success the
        // final idle runs any tasks already due on the main looper.
        assertTrue(done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 主线程前进一段时间, 每16毫秒一帧 */
    protected static void idle(long millis) {
        // Advances in steps of at most 16 ms and draws the window after each step. For 25 ms, that
        // is one 16 ms step and then one 9 ms step.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - passed)));
            if (screenView != null) {
                screenView.draw(frame);
            }
        }
    }

    /** 像设备一样创建页面 */
    protected <T extends Activity> ActivityController<T> create(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start, resume and visible; keeping the
        // controller in screens lets stopApp destroy it later.
        ActivityController<T> screen = Robolectric.buildActivity(activityClass, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** 上一次导航打开的页面, 像设备一样创建 */
    protected <T extends Activity> T started(Class<T> activityClass) {
        // getNextStartedActivity takes the intent out of the queue, so each call sees the next
        // navigation in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return create(activityClass, intent).get();
    }

    /** 下一个被打开的页面是这个类名结尾的页面, 带着这个参数 */
    protected Intent assertOpened(String activity, String key, Object value) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Passes only when an activity was started, its class name ends with the given text, and,
        // when key is not null, the extra equals value as a string. So a value of 5 matches an
        // extra of 5 or of "5", and a null key skips the extras check.
        if (intent == null || !intent.getComponent().getClassName().endsWith(activity)
                || (key != null && !String.valueOf(value).equals(String.valueOf(intent.getExtras().get(key))))) {
            throw new AssertionError("expected " + activity + " " + key + "=" + value + ", opened " + intent
                    + (intent == null ? "" : " " + intent.getExtras()));
        }
        return intent;
    }

    /** 用服务器发来的验证码经账号模块登录 */
    protected void logIn(String phone) throws Exception {
        // Goes through AccountModel with no screen: it asks for a code, waits until the server has
        // stored one for the phone, logs in with that code as login type 1, and waits until the
        // model reports a login.
        AccountModel model = AccountModel.getInstance(app);
        model.requestSmsCode(phone);
        await(() -> code(phone) != null);
        LoginRequestBean request = new LoginRequestBean();
        request.setLoginType(1);
        request.setLoginName(phone);
        model.login(request, code(phone));
        await(model::isLogin);
    }

    /** 相册存满了: 下一张存进相册(MediaStore)的图片写不完 */
    protected void galleryFull() {
        // Registers an output stream for the id one past the current image count, the id this
        // method expects the next inserted image to get. Writes to it are dropped and close
        // throws, the way a full disk would fail.
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor saved = app.getContentResolver().query(images, null, null, null, null)) {
            shadowOf(app.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(images, saved.getCount() + 1), new OutputStream() {
                @Override
                public void write(int b) {
                }

                @Override
                public void close() throws IOException {
                    throw new IOException("No space left on device");
                }
            });
        }
    }

    /** 服务器发给这个号码的验证码 */
    protected String code(String phone) {
        // Reads account.codes[phone] from the server's data; it is null until the server has
        // stored a code for that phone, which is why callers await it first.
        return server.data.getJSONObject("account").getJSONObject("codes").getString(phone);
    }

    /** 启动主界面: 等服务器的Tab到了, 过启动页, 首次运行时翻到引导页的最后一页点按钮 */
    protected MainActivity launch(Intent intent) throws Exception {
        // launch must run before tab, openTab or any drawing, because it sets controller,
        // screenView and frame.
        controller = create(MainActivity.class, intent);
        MainActivity activity = controller.get();
        screenView = activity.getWindow().getDecorView();
        // The canvas takes the size of the decor view as it stands after setup.
        frame = new Canvas(Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888));
        // Waits until the server's tab data gives a CPS tab URL, then lets 3.6 s of main-looper
        // time pass so the start screen can move on.
        await(() -> TabDataManager.getInstance(activity).getCpsTabUrl() != null);
        idle(3600);
        ViewPager guide = (ViewPager) activity.findViewById(AppResource.Id.guidePagerId);
        // The guide counts as shown only if its pager exists and is visible on screen at this
        // moment.
        guideShown = guide != null && guide.isShown();
        if (guideShown) {
            // Jumps straight to the last page with no animation, then clicks the action button
            // that page shows.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            idle(1000);
            activity.findViewById(AppResource.Id.actionButtonId).performClick();
            idle(1500);
        }
        return activity;
    }

    /** 主界面的第几个Tab */
    protected BaseFragment tab(int position) {
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.dR);
        return ((MainStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** 点主界面的第几个Tab */
    protected BaseFragment openTab(int position) {
        TabLayout tabs = (TabLayout) controller.get().findViewById(R.id.ep);
        ((View) tabs.getTabAt(position).getCustomView().getParent()).performClick();
        idle(1000);
        return tab(position);
    }

    /** 屏幕上看得见的文字(在屏幕范围内的), 按视图顺序 */
    protected static List<String> texts(View view) {
        // Walks the tree depth first, in child order.
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view, or one with no part inside the window, is skipped together with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only non-empty TextView text is kept; buttons and edit fields count as well, since they
        // are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
