package com.lorvaria.quan.main.coupondetail;

import static com.lorvaria.quan.main.coupon.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.CouponListActivity;
import com.lorvaria.quan.main.coupon.ServerRule;
import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.lorvaria.quan.web.ShadowPostWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 券详情：/main/coupondetail/CouponDetailActivity?coupon_id= ，H5页面加原生底栏 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostWebView.class)
public class CouponDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private ActivityController<CouponDetailActivity> controller;
    private CouponDetailActivity activity;

    /** 按路由打开；像浏览器一样把POST发给服务器，页面加载完后经JS桥交出页面数据 */
    private void open(int couponId) throws Exception {
        ARouter.getInstance().build("/main/coupondetail/CouponDetailActivity").withInt("coupon_id", couponId).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup();
        activity = controller.get();
        ShadowPostWebView web = Shadow.extract(activity.webView);
        HttpURLConnection page = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        page.setDoOutput(true);
        page.getOutputStream().write(web.postedBody.getBytes(StandardCharsets.UTF_8));
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        activity.webView.getWebChromeClient().onProgressChanged(activity.webView, 100);
        activity.webView.getWebViewClient().onPageFinished(activity.webView, web.postedUrl);
        Matcher call = Pattern.compile("returnValue\\((\\d+),").matcher(web.getLastLoadedUrl());
        assertTrue(call.find());
        Matcher data = Pattern.compile("return (\".*\"); }").matcher(html);
        assertTrue(data.find());
        Object bridge = web.getJavascriptInterface("_dsbridge");
        Method returnValue = bridge.getClass().getMethod("returnValue", int.class, String.class);
        returnValue.setAccessible(true);
        returnValue.invoke(bridge, Integer.parseInt(call.group(1)), JSON.parse(data.group(1)));
        waitFor(() -> activity.findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONArray kept(String list) {
        return com.lorvaria.quan.stub.CouponHandlers.ids(rule.server, list, new com.alibaba.fastjson.JSONObject());
    }

    @Test
    public void postsThePageWithPheadAndIdAndFillsTheBottomBar() throws Exception {
        open(101);
        ShadowPostWebView web = Shadow.extract(activity.webView);
        assertEquals(NetPropertiesHost.get() + "quan_main_service/common?funid=52", web.postedUrl);
        com.alibaba.fastjson.JSONObject body = JSON.parseObject(URLDecoder.decode(web.postedBody.substring(5), "UTF-8"));
        assertEquals(101, body.getIntValue("coupon_id"));
        assertEquals("android", body.getJSONObject("phead").getString("platform"));
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals("立即使用", text(R.id.action_button));
        assertEquals("10", text(R.id.like_count));
        assertEquals("收藏", text(R.id.collect_text));
        controller.destroy();
    }

    @Test
    public void collectAndUncollectReachTheServer() throws Exception {
        open(101);
        activity.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> "已收藏".equals(text(R.id.collect_text)));
        assertEquals("[101]", kept("collected").toJSONString());
        activity.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> "收藏".equals(text(R.id.collect_text)));
        assertEquals("[]", kept("collected").toJSONString());
        controller.destroy();
    }

    @Test
    public void failedCollectKeepsTheStateAndSaysSo() throws Exception {
        open(101);
        rule.server.stop();
        activity.findViewById(R.id.collect_layout).performClick();
        waitFor(() -> "收藏失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", text(R.id.collect_text));
        controller.destroy();
    }

    @Test
    public void likeFlipsAtOnceReachesTheServerAndIsRemembered() throws Exception {
        open(101);
        activity.findViewById(R.id.like_layout).performClick();
        assertEquals("11", text(R.id.like_count));
        assertTrue(((CheckAnimView) activity.findViewById(R.id.like_icon)).isChecked());
        waitFor(() -> kept("liked").contains(101));
        controller.destroy();

        open(101); // 服务器的点赞数和本机记住的点赞状态
        waitFor(() -> ((CheckAnimView) activity.findViewById(R.id.like_icon)).isChecked());
        assertEquals("11", text(R.id.like_count));
        activity.findViewById(R.id.like_layout).performClick();
        assertEquals("10", text(R.id.like_count));
        waitFor(() -> kept("liked").isEmpty());
        controller.destroy();
    }

    @Test
    public void actionButtonOpensItsRoute() throws Exception {
        open(101);
        activity.findViewById(R.id.action_button).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("美食", started.getStringExtra("tag_name"));
        controller.destroy();
    }

    @Test
    public void actionButtonCopiesTheCodeAndOffersTheApp() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Intent launch = new Intent(Intent.ACTION_MAIN).setPackage("com.tencent.mm");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo());
        open(102);
        activity.findViewById(R.id.action_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥WX2026￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("口令已复制，打开微信粘贴即可领取", ((TextView) dialog.findViewById(R.id.clean_dialog_message)).getText().toString());
        assertEquals("打开微信", ((TextView) dialog.findViewById(R.id.clean_dialog_confirm)).getText().toString());
        controller.destroy();
    }

    @Test
    public void timeoutShowsTheErrorView() throws Exception {
        ARouter.getInstance().build("/main/coupondetail/CouponDetailActivity").withInt("coupon_id", 101).navigation();
        controller = Robolectric.buildActivity(CouponDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.error_view).getVisibility());
        assertEquals(View.INVISIBLE, controller.get().webView.getVisibility());
        controller.destroy();
    }

    /** 应用当前的服务器地址 */
    static class NetPropertiesHost {
        static String get() {
            return com.lorvaria.quan.business.net.NetUtils.getBaseHost(false);
        }
    }
}
