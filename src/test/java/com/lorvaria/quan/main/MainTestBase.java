package com.lorvaria.quan.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.quan.account.AppTestBase;
import com.lorvaria.quan.business.fragment.BaseFragment;
import com.lorvaria.quan.business.version.VersionManager;
import com.lorvaria.quan.main.collect.request.CollectRequestManager;
import com.lorvaria.quan.main.home.model.HomeDataModel;
import com.lorvaria.quan.main.main.MainActivity;
import com.lorvaria.quan.main.main.MainStatePagerAdapter;
import com.lorvaria.quan.main.main.tab.TabDataManager;
import com.lorvaria.quan.main.notify.NotifyScheduler;
import com.lorvaria.quan.main.setting.cache.CacheManager;
import com.lorvaria.quan.main.update.UpdateChecker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * 主界面的启动, 测试和启动命令共用: 启动页 MainActivity, 过启动页, 首次运行时关掉引导页; 像设备一样画每一帧;
 * 主界面的页面, 看得见的文字, 打开的页面
 */
public abstract class MainTestBase extends AppTestBase {

    protected ActivityController<MainActivity> controller;

    /** 启动时是否出现了引导页 */
    protected boolean guideShown;

    /** Robolectric 不画界面: 这里像设备一样每一帧画一次主界面, 滑动(ViewPager/RecyclerView)才会走完 */
    private static View screenView;

    private static Canvas frame;

    /** 主模块的单例也比一次测试活得长: 每次都像新装的应用一样从头来 */
    @Before
    public void freshMain() throws Exception {
        for (Class<?> type : new Class<?>[]{TabDataManager.class, HomeDataModel.class, CollectRequestManager.class,
                UpdateChecker.class, CacheManager.class, NotifyScheduler.class, VersionManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        screenView = null;
    }

    /** 启动主界面: 等服务器的Tab到了, 过启动页, 首次运行时翻到引导页的最后一页点按钮 */
    protected MainActivity launch(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        screenView = activity.getWindow().getDecorView();
        frame = new Canvas(Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888));
        await(() -> TabDataManager.getInstance(activity).getCpsTabUrl() != null);
        idle(3600);
        ViewPager guide = (ViewPager) activity.findViewById(AppResource.Id.guidePagerId);
        guideShown = guide != null && guide.isShown();
        if (guideShown) {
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

    /** 主线程前进一段时间, 每16毫秒一帧 */
    protected static void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - passed)));
            if (screenView != null) {
                screenView.draw(frame);
            }
        }
    }

    /** 下一个被打开的页面是这个类名结尾的页面, 带着这个参数 */
    protected Intent assertOpened(String activity, String key, Object value) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().endsWith(activity)
                || (key != null && !String.valueOf(value).equals(String.valueOf(intent.getExtras().get(key))))) {
            throw new AssertionError("expected " + activity + " " + key + "=" + value + ", opened " + intent
                    + (intent == null ? "" : " " + intent.getExtras()));
        }
        return intent;
    }

    /** 屏幕上看得见的文字(在屏幕范围内的), 按视图顺序 */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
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
