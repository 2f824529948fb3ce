/*
 * Opens the shared web page activities through their ARouter links and checks what the WebView is
 * asked to do: the URL it loads, the body sent to postUrl and the javascript: calls it makes.
 * Further tests check how the error, toolbar, action bar, menu, upload, download and share views
 * react. The class-level Config installs ShadowPostWebView, so web() can cast any WebView's shadow
 * to it and read POST data along with the usual load history. Page events such as progress, errors
 * and titles come from calling the recorded WebChromeClient or WebViewClient directly, so each
 * test decides when loading ends. The full page reads its target from an encoded htmlUrl
 * parameter, and the dialog page from url.
 */
package com.lorvaria.quan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.account.R;
import com.lorvaria.quan.account.share.ShareActivity;
import com.lorvaria.quan.base.util.IntentUtils;
import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.view.CommonActionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/** 网页页面: 经路由打开, 检查网页被要求加载的地址、POST 请求体和 JS 调用 */
@Config(shadows = ShadowPostWebView.class)
public class WebPagesTest extends AppTestBase {
    /**
     * PAGE already has a query, so data the activity appends follows an &.
     */
    private static final String PAGE = "http://127.0.0.1/page.jsp?from=app";
    /**
     * page() appends the encoded PAGE here and then extra raw parameters that start with &, so
     * PAGE's own ? and & must stay encoded or they would split the link's query.
     */
    private static final String LINK = "lorvaria://com.lorvaria.quan/web/CommonWebViewActivity?htmlUrl=";

    /**
     * Form-style URL encoding in UTF-8, where a space becomes +.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private <T extends Activity> T open(String link, Class<T> cls) {
        ARouter.getInstance().build(Uri.parse(link)).navigation();
        return started(cls);
    }

    private CommonWebViewActivity page(String params) throws Exception {
        return open(LINK + enc(PAGE) + params, CommonWebViewActivity.class);
    }

    /**
     * The cast holds only because the class-level Config makes every WebView shadow a
     * ShadowPostWebView.
     */
    private static ShadowPostWebView web(WebView webView) {
        return Shadow.extract(webView);
    }

    /**
     * Fires onProgressChanged on the activity's chrome client; the tests pass 100 to mean the load
     * has finished.
     */
    private static void progress(CommonWebViewActivity a, int p) {
        web(a.webView).getWebChromeClient().onProgressChanged(a.webView, p);
    }

    private static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void getPageCarriesDataAndShowsToolbarTitle() throws Exception {
        // With withHead, the postData object gains a phead object, and the whole object is
        // URL-encoded and appended to the GET URL as &data=. For example, {"tab":3} decodes back
        // with tab 3 and phead.platform android. showToolbar with a title shows the toolbar, and
        // after progress 100 the default action bar stays hidden while the WebView is visible.
        CommonWebViewActivity a = page("&withHead=true&showToolbar=true&title=" + enc("活动")
                + "&postData=" + enc("{\"tab\":3}"));
        String url = web(a.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(PAGE + "&data="));
        // The offset 6 skips the six characters of &data= to leave only the encoded JSON.
        JSONObject data = new JSONObject(URLDecoder.decode(url.substring(url.indexOf("&data=") + 6), "UTF-8"));
        assertEquals(3, data.getInt("tab"));
        assertEquals("android", data.getJSONObject("phead").getString("platform"));
        assertEquals("活动", ((TextView) view(a, WebResources.WebIds.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, view(a, WebResources.WebIds.toolbar).getVisibility());
        progress(a, 100);
        assertEquals(View.GONE, view(a, WebResources.WebIds.action_bar).getVisibility());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
    }

    @Test
    public void postPageSendsPheadInBody() throws Exception {
        // With usePost, the data goes to postUrl instead: the URL is PAGE unchanged and the body
        // is data= followed by the encoded JSON, hence substring(5) for the five-character prefix.
        // The phead in the body must carry a channel field.
        CommonWebViewActivity a = page("&usePost=true&withHead=true&postData=" + enc("{\"id\":7}"));
        ShadowPostWebView web = web(a.webView);
        assertEquals(PAGE, web.postedUrl);
        assertTrue(web.postedBody.startsWith("data="));
        JSONObject body = new JSONObject(URLDecoder.decode(web.postedBody.substring(5), "UTF-8"));
        assertEquals(7, body.getInt("id"));
        assertTrue(body.getJSONObject("phead").has("channel"));
    }

    @Test
    public void timeoutShowsErrorAndRetryLoadsAgain() throws Exception {
        // With no extra parameters PAGE is loaded as is; nothing reports progress, so after 30000
        // ms of idling the timeout must show the error view and hide the WebView.
        CommonWebViewActivity a = page("");
        idle(30000);
        assertEquals(View.VISIBLE, view(a, WebResources.WebIds.error_view).getVisibility());
        assertEquals(View.GONE, a.webView.getVisibility());
        // Loading about:blank first means the later equality can only pass if retry loads PAGE
        // again.
        a.webView.loadUrl("about:blank");
        view(a, BusinessResources.IdRes.error_action).performClick();
        assertEquals(PAGE, web(a.webView).getLastLoadedUrl());
        assertEquals(View.GONE, view(a, WebResources.WebIds.error_view).getVisibility());
        // Once the retried load reaches 100, another 30 s wait must not bring the error back, so a
        // finished load must cancel the timeout.
        progress(a, 100);
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        idle(30000);
        assertEquals(View.GONE, view(a, WebResources.WebIds.error_view).getVisibility());
    }

    @Test
    public void loadErrorShowsErrorView() throws Exception {
        CommonWebViewActivity a = page("");
        // A receive error followed by progress 100 must still leave the error view showing and
        // pageLoaded false, so progress does not override the error.
        web(a.webView).getWebViewClient().onReceivedError(a.webView, -2, "host", PAGE);
        progress(a, 100);
        assertEquals(View.VISIBLE, view(a, WebResources.WebIds.error_view).getVisibility());
        assertFalse(a.pageLoaded);
    }

    @Test
    public void pullToRefreshCallsPageRefresh() throws Exception {
        // Starting a refresh on the pull-to-refresh wrapper must make the page run its own
        // refresh() through a javascript: URL.
        CommonWebViewActivity a = page("");
        progress(a, 100);
        a.<com.lorvaria.quan.business.view.CommonPullToRefreshWebView>findViewById(WebResources.WebIds.refresh_web_view)
                .setRefreshing(true);
        assertEquals("javascript:refresh()", web(a.webView).getLastLoadedUrl());
    }

    @Test
    public void menuOpensPageInExternalBrowser() throws Exception {
        // withHead also shows the menu button. The open-in-browser item starts an external
        // activity that forwards ACTION_VIEW for PAGE with the phead data appended as raw JSON,
        // not URL-encoded as in the GET case, plus isOutSide=1, and then finishes itself.
        CommonWebViewActivity a = page("&withHead=true");
        view(a, WebResources.WebIds.menu_button).performClick();
        assertTrue(a.menuPopup.isShowing());
        a.menuPopup.getContentView().findViewById(BusinessResources.IdRes.menu_open_browser).performClick();
        CommonExternalWebViewActivity external = started(CommonExternalWebViewActivity.class);
        Intent view = shadowOf(external).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith(PAGE + "&data={\"phead\""));
        assertTrue(view.getDataString().endsWith("&isOutSide=1"));
        assertTrue(external.isFinishing());
    }

    @Test
    public void toolbarBackGoesBackThenCloseFinishes() throws Exception {
        // With history present, toolbar back calls goBack once and reveals the close button, which
        // then finishes the activity outright.
        CommonWebViewActivity a = page("&showToolbar=true");
        web(a.webView).setCanGoBack(true);
        view(a, WebResources.WebIds.toolbar_back).performClick();
        assertEquals(1, web(a.webView).getGoBackInvocations());
        assertEquals(View.VISIBLE, view(a, WebResources.WebIds.toolbar_close).getVisibility());
        view(a, WebResources.WebIds.toolbar_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageHooksRunOnPauseResumeAndBack() throws Exception {
        // The controller from create() is kept so the test can drive pause and resume, each of
        // which must load the matching javascript: hook. With takeOverBackPressed, back after
        // loading calls the page's onBackPressed() instead of finishing.
        ARouter.getInstance().build(Uri.parse(LINK + enc(PAGE) + "&callbackWhenResumAndPause=true&takeOverBackPressed=true")).navigation();
        ActivityController<CommonWebViewActivity> c = create(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity());
        CommonWebViewActivity a = c.get();
        c.pause();
        assertEquals("javascript:onPause()", web(a.webView).getLastLoadedUrl());
        c.resume();
        assertEquals("javascript:onResume()", web(a.webView).getLastLoadedUrl());
        progress(a, 100);
        a.onBackPressed();
        assertEquals("javascript:onBackPressed()", web(a.webView).getLastLoadedUrl());
        assertFalse(a.isFinishing());
    }

    @Test
    public void uploadPicksImageAndHandsItToPage() throws Exception {
        CommonWebViewActivity a = page("");
        // A one-element holder lets the anonymous callback store what the page receives.
        final Uri[][] received = new Uri[1][];
        web(a.webView).getWebChromeClient().onShowFileChooser(a.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        }, null);
        ShadowDialog.getLatestDialog().findViewById(BusinessResources.IdRes.second_text).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received[0][0].toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // the gallery is full: the page still gets its answer, none
        galleryFull();
        web(a.webView).getWebChromeClient().onShowFileChooser(a.webView, value -> received[0] = value, null);
        // Idling first lets the chooser dialog appear before its second option is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(BusinessResources.IdRes.second_text).performClick();
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();
        // A null here, replacing the earlier URIs, shows the full-gallery failure still answers
        // the callback.
        assertNull(received[0]);
    }

    @Test
    public void downloadLinkGoesToDownloadHelper() throws Exception {
        CommonWebViewActivity a = page("");
        // An apk link must reach the download helper, which queues exactly one DownloadManager
        // request for the same URI. The request is queued later, hence the await before counting.
        web(a.webView).getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "ua", null,
                "application/vnd.android.package-archive", 1024);
        DownloadManager dm = (DownloadManager) a.getSystemService(Activity.DOWNLOAD_SERVICE);
        await(() -> shadowOf(dm).getRequestCount() > 0);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://127.0.0.1/app.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void shareCarriesThePagesTitleAndLink() throws Exception {
        CommonWebViewActivity a = page("");
        // The received title becomes the share title. The share button is taken as the last child
        // of the action bar container, so adding another item after it changes what this clicks.
        // Sharing to QQ must record the plain PAGE URL, which the test reads back through
        // UMShareAPI.
        web(a.webView).getWebChromeClient().onReceivedTitle(a.webView, "活动页");
        LinearLayout container = ((CommonActionBar) view(a, WebResources.WebIds.action_bar)).getContainer();
        container.getChildAt(container.getChildCount() - 1).performClick();
        started(ShareActivity.class).findViewById(R.id.share_qq).performClick();
        UMWeb shared = UMShareAPI.get(app).getLastShare().getShareContent().mMedia;
        assertEquals("活动页", shared.getTitle());
        assertEquals(PAGE, shared.toUrl());
    }

    @Test
    public void agreementOpensInAppPageWithItsTitle() throws Exception {
        // The user agreement opens the same activity with its title in the action bar and a URL
        // ending in the service agreement path, and after loading that action bar stays visible.
        IntentUtils.openUserAgreement();
        CommonWebViewActivity a = started(CommonWebViewActivity.class);
        assertEquals("用户协议", ((TextView) view(a, BusinessResources.IdRes.action_bar_title)).getText().toString());
        assertTrue(web(a.webView).getLastLoadedUrl().endsWith("agreement-declaration/service.jsp"));
        progress(a, 100);
        assertEquals(View.VISIBLE, view(a, WebResources.WebIds.action_bar).getVisibility());
    }

    @Test
    public void dialogPageLoadsWithPheadShowsCloseAndClosesOnMask() throws Exception {
        // The dialog page sends phead as an HTTP header on a plain GET of PAGE instead of as query
        // data. The close button stays hidden and the mask transparent until progress 100, then
        // both appear, and a tap on the mask finishes the activity.
        CommonDialogWebViewActivity a = open("lorvaria://com.lorvaria.quan/web/CommonDialogWebViewActivity?withHead=true&url="
                + enc(PAGE), CommonDialogWebViewActivity.class);
        ShadowPostWebView web = web(a.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("android", new JSONObject(web.getLastAdditionalHttpHeaders().get("phead")).getString("platform"));
        assertEquals(View.GONE, a.closeButton.getVisibility());
        assertEquals(0, a.maskView.getBackground().getAlpha());
        web.getWebChromeClient().onProgressChanged(a.webView, 100);
        assertEquals(View.VISIBLE, a.closeButton.getVisibility());
        assertTrue(a.maskView.getBackground().getAlpha() > 0);
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        a.maskView.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialogPageErrorRetriesAndCloseButtonCloses() throws Exception {
        CommonDialogWebViewActivity a = open("lorvaria://com.lorvaria.quan/web/CommonDialogWebViewActivity?url="
                + enc(PAGE), CommonDialogWebViewActivity.class);
        ShadowPostWebView web = web(a.webView);
        // The error view here uses the id errorView, not the full page's error_view. About:blank
        // again makes the retry check prove a fresh load of PAGE, and the close button must finish
        // the activity.
        web.getWebViewClient().onReceivedError(a.webView, -2, "host", PAGE);
        web.getWebChromeClient().onProgressChanged(a.webView, 100);
        View errorView = a.findViewById(WebResources.WebIds.errorView);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        a.webView.loadUrl("about:blank");
        errorView.findViewById(BusinessResources.IdRes.error_action).performClick();
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(View.GONE, errorView.getVisibility());
        a.closeButton.performClick();
        assertTrue(a.isFinishing());
    }
}
