package com.lorvaria.quan.main.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvaria.quan.business.net.NetProperties;
import com.lorvaria.quan.stub.StubServer;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/** 测试用：启动替身服务器并把应用的服务器地址指向它；在主线程上等待网络结果 */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // ARouter 只初始化一次，保存的是第一个测试的 Application：指向本测试的
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        server = new StubServer();
        NetProperties.getInstance().setHost(server.start(0));
    }

    /** 服务器恢复（停止后请求都会失败） */
    public void restart() throws Throwable {
        server.stop();
        before();
    }

    @Override
    protected void after() {
        try { // 本测试的页面仍订阅着：下一个测试用新的 EventBus
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server.stop();
        NetProperties.getInstance().setHost("");
    }

    /** 运行主线程直到条件成立（最多约5秒） */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}
