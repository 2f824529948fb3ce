/*
 * Robolectric tests of the coupon detail screen, which posts for its page in a web view and shows
 * a native bottom bar with like, collect, share and action controls. open() does the browser's
 * part: it sends the captured POST to the stub server, delivers the load callbacks, and answers
 * the bridge call the page made with the data found in the returned HTML. Every test that needs
 * the bottom bar must go through open(). Collect and like results are checked on screen and in the
 * id lists the stub server keeps.
 */
package com.lorvaria.quan.main.coupondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.account.share.ShareActivity;
import com.lorvaria.quan.base.thread.TaskExecutor;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupondetail.network.CouponDetailModel;
import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.lorvaria.quan.stub.CouponHandlers;
import com.lorvaria.quan.stub.StubServer;
import com.lorvaria.quan.web.ShadowPostWebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 券详情：/main/coupondetail/CouponDetailActivity?coupon_id= ，H5页面加原生底栏 */
@Config(shadows = ShadowPostWebView.class)
public class CouponDetailActivityTest extends AppTestBase {
    /**
     * Replaced on each start(), so a test that opens two coupons must keep its own reference to
     * the first screen.
     */
    private CouponDetailActivity activity;

    /**
     * Navigates through ARouter with the coupon_id extra, then takes the activity that Robolectric
     * started from that intent.
     */
    private void start(int couponId) {
        ARouter.getInstance().build("/main/coupondetail/CouponDetailActivity").withInt("coupon_id", couponId).navigation();
        activity = started(CouponDetailActivity.class);
    }

    /** 打开页面；像浏览器一样把POST发给服务器，页面加载完后经JS桥交出页面数据 */
    private void open(int couponId) throws Exception {
        start(couponId);
        ShadowPostWebView web = Shadow.extract(activity.webView);
        // Sends the URL and body recorded by ShadowPostWebView to the stub server, as a browser
        // would, and reads the answer as UTF-8 HTML.
        HttpURLConnection page = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        page.setDoOutput(true);
        page.getOutputStream().write(web.postedBody.getBytes("UTF-8"));
        String html = new String(page.getInputStream().readAllBytes(), "UTF-8");
        // Full progress is delivered before page finished, in browser order; after them the last
        // loaded URL must hold a returnValue call whose numeric id is captured.
        activity.webView.getWebChromeClient().onProgressChanged(activity.webView, 100);
        activity.webView.getWebViewClient().onPageFinished(activity.webView, web.postedUrl);
        Matcher call = Pattern.compile("returnValue\\((\\d+),").matcher(web.getLastLoadedUrl());
        // The page data sits in the HTML as a quoted JSON string literal; JSON.parse of that
        // literal yields the unescaped string that is handed to the bridge.
        Matcher data = Pattern.compile("return (\".*\"); }").matcher(html);
        // Both matches must succeed before their groups are read, otherwise group() would throw.
        assertTrue(call.find() && data.find());
        Object bridge = web.getJavascriptInterface("_dsbridge");
        // setAccessible lets the reflective call through even when the bridge class is not public;
        // invoking returnValue with the captured id delivers the data as if the page script had
        // answered.
        Method returnValue = bridge.getClass().getMethod("returnValue", int.class, String.class);
        returnValue.setAccessible(true);
        returnValue.invoke(bridge, Integer.parseInt(call.group(1)), JSON.parse(data.group(1)));
        // Waiting for the bottom bar marks the end of open().
        await(() -> activity.findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the id list that the stub server keeps under the given name, such as collected or
     * liked; tests compare its JSON text, e.g. [101] after one collect.
     */
    private JSONArray kept(String list) {
        return CouponHandlers.ids(server, list, new com.alibaba.fastjson.JSONObject());
    }

    /**
     * Short class name relative to the package, e.g. .main.coupon.CouponListActivity.
     */
    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void postsThePageWithPheadAndIdAndFillsTheBottomBar() throws Exception {
        open(101);
        ShadowPostWebView web = Shadow.extract(activity.webView);
        assertEquals(NetUtils.getServerUrl(52, "quan_main_service"), web.postedUrl);
        // substring(5) drops a five-character field prefix from the form body before the rest is
        // URL-decoded into JSON.
        com.alibaba.fastjson.JSONObject body = JSON.parseObject(URLDecoder.decode(web.postedBody.substring(5), "UTF-8"));
        assertEquals(101, body.getIntValue("coupon_id"));
        assertEquals("android", body.getJSONObject("phead").getString("platform"));
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals("立即使用", text(R.id.action_button));
        assertEquals("10", text(R.id.like_count));
        assertEquals("收藏", text(R.id.collect_text));
    }

    @Test
    public void collectAndUncollectReachTheServer() throws Exception {
        open(101);
        // Collect waits for the server, so the label changes asynchronously; the second click
        // removes 101 again, leaving [].
        activity.findViewById(R.id.collect_layout).performClick();
        await(() -> "已收藏".equals(text(R.id.collect_text)));
        assertEquals("[101]", kept("collected").toJSONString());
        activity.findViewById(R.id.collect_layout).performClick();
        await(() -> "收藏".equals(text(R.id.collect_text)));
        assertEquals("[]", kept("collected").toJSONString());
    }

    @Test
    public void collectChangesOnlyTheCollectedCouponsDetail() throws Exception {
        open(101);
        CouponDetailActivity under = activity;
        // Opening 104 leaves the 101 screen alive; collecting in the newer screen must leave the
        // older screen's label unchanged.
        open(104);
        activity.findViewById(R.id.collect_layout).performClick();
        await(() -> "已收藏".equals(text(R.id.collect_text)));
        assertEquals("[104]", kept("collected").toJSONString());
        assertEquals("收藏", ((TextView) under.findViewById(R.id.collect_text)).getText().toString());
    }

    @Test
    public void failedCollectKeepsTheStateAndSaysSo() throws Exception {
        open(101);
        // With the server stopped the collect request fails, a toast says so and the label stays
        // at its uncollected text.
        server.stop();
        activity.findViewById(R.id.collect_layout).performClick();
        await(() -> "收藏失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", text(R.id.collect_text));
    }

    @Test
    public void likeFlipsAtOnceReachesTheServerAndIsRemembered() throws Exception {
        open(101);
        // Like updates the count and the icon before the server answers, so these checks need no
        // await; only the server's list is polled.
        activity.findViewById(R.id.like_layout).performClick();
        assertEquals("11", text(R.id.like_count));
        assertTrue(((CheckAnimView) activity.findViewById(R.id.like_icon)).isChecked());
        await(() -> kept("liked").contains(101));

        open(101); // 服务器的点赞数和本机记住的点赞状态
        await(() -> ((CheckAnimView) activity.findViewById(R.id.like_icon)).isChecked());
        assertEquals("11", text(R.id.like_count));
        // A second click unlikes: the count drops from 11 back to 10 at once and the server's
        // liked list is emptied.
        activity.findViewById(R.id.like_layout).performClick();
        assertEquals("10", text(R.id.like_count));
        await(() -> kept("liked").isEmpty());
    }

    @Test
    public void refusedLikeIsUndoneOnScreenAndOnThePhone() throws Exception {
        // The stub refuses every 54 request, so the like first shows 11 and then rolls back to 10
        // with the icon unchecked.
        server.on(54, body -> StubServer.fail(0, "refused"));
        open(101);
        activity.findViewById(R.id.like_layout).performClick();
        assertEquals("11", text(R.id.like_count));
        await(() -> "10".equals(text(R.id.like_count)));
        assertFalse(((CheckAnimView) activity.findViewById(R.id.like_icon)).isChecked());
        // Waits for a no-op task on the same background executor before the stored like state is
        // read from CouponDetailModel.
        CountDownLatch stored = new CountDownLatch(1);
        TaskExecutor.runInBackground(stored::countDown);
        stored.await();
        assertFalse(CouponDetailModel.getInstance(app).isLiked(101));
    }

    @Test
    public void actionButtonAndShareOpenTheirRoutes() throws Exception {
        open(101);
        // For coupon 101 the action button opens the coupon list screen; sharing goes through
        // ShareActivity and leaves the last share's web media readable from UMShareAPI.
        activity.findViewById(R.id.action_button).performClick();
        assertEquals(".main.coupon.CouponListActivity", nextStarted());
        activity.findViewById(R.id.share_button).performClick();
        started(ShareActivity.class).findViewById(R.id.share_wechat).performClick();
        UMWeb web = UMShareAPI.get(app).getLastShare().getShareContent().mMedia;
        assertEquals("肯德基 全家桶立减20元", web.getTitle());
        assertEquals("肯德基", web.getDescription());
        // The shared link is the app's deep link back to this detail route, carrying the coupon
        // id.
        assertEquals("lorvaria://com.lorvaria.quan/main/coupondetail/CouponDetailActivity?coupon_id=101", web.toUrl());
    }

    @Test
    public void actionButtonCopiesTheCodeAndOffersTheApp() throws Exception {
        // Installing a package with this name makes that app look installed, so for coupon 102 the
        // action button copies the code to the clipboard and shows a dialog that offers to open
        // the app.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        open(102);
        activity.findViewById(R.id.action_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥WX2026￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("口令已复制，打开微信粘贴即可领取", ((TextView) dialog.findViewById(R.id.clean_dialog_message)).getText().toString());
        assertEquals("打开微信", ((TextView) dialog.findViewById(R.id.clean_dialog_confirm)).getText().toString());
    }

    @Test
    public void timeoutShowsTheErrorView() {
        // Only start() runs, so no page data ever arrives; 31 seconds of scheduler time pass the
        // load timeout and the error view shows while the web view turns invisible, not gone.
        start(101);
        idle(31000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
    }
}
