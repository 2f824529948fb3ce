/*
 * Launches the main activity, opens tab index 2 and takes the WebView out of its QuanWebView
 * wrapper, then checks the earning tab's web page. The tests cover the page URL gaining login
 * parameters and reloading after login, back presses using page history before the activity, and
 * file chooser requests answered with a picked gallery image or with null when the gallery is
 * full. Robolectric's WebView shadow records loads and the installed clients, and the tests call
 * those clients by hand in place of real page events.
 */
package com.lorvaria.quan.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.view.QuanWebView;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 赚钱Tab(CPS网页): 带用户标识和登录状态的链接, 登录变化时重新加载, 网页内返回, 选图上传 */
public class WebTabTest extends AppTestBase {
    /**
     * The base URL already has a query, so the app's own parameters are appended after channel
     * with &.
     */
    private static final String CPS = "http://cps.example/quan/index.html?channel=quan";
    private MainActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        activity = launch(new Intent());
        openTab(2);
        web = ((QuanWebView) activity.findViewById(AppResource.Id.webView)).getWebView();
    }

    @Test
    public void loadsTheCpsUrlWithTheUserAndReloadsWhenLoginChanges() throws Exception {
        // Logged out, only qzj_login=0 is appended. After login the user's outside_token becomes
        // qzj_phone, placed before qzj_login=1. The token is set on the stub server's first user
        // before logIn so the login response carries it.
        assertEquals(CPS + "&qzj_login=0", shadowOf(web).getLastLoadedUrl());
        server.data.getJSONObject("account").getJSONArray("users").getJSONObject(0).put("outside_token", "qzj10001");
        logIn("13800000001");
        // The wait gives the login change time to reach the tab and trigger the reload.
        idle(100);
        assertEquals(CPS + "&qzj_phone=qzj10001&qzj_login=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageHistoryFirst() {
        // setCanGoBack gives the shadow some history, and onPageFinished is called by hand so the
        // tab updates its back button. That button must then be visible, and back must call goBack
        // once instead of finishing.
        web.loadUrl("http://cps.example/quan/item/1");
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://cps.example/quan/item/1");
        View back = activity.findViewById(AppResource.Id.action_bar_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void chosenGalleryImageIsHandedToThePage() throws Exception {
        // A one-element holder lets the lambda store the URIs the page receives.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> received[0] = uris;
        // FileChooserParams is null, and the dialog's second option must start an ACTION_PICK for
        // a result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        ShadowDialog.getLatestDialog().findViewById(BusinessResources.IdRes.second_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 640x480 JPEG is written because the URI handed to the page is later opened as a
        // bitmap through the content resolver.
        File image = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        await(() -> received[0] != null);
        assertNotNull(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), received[0][0]));

        // 相册存满了: 网页也得到回答(空)
        galleryFull();
        // A new callback replaces the first, while received[0] still holds the earlier URIs, so
        // waiting for null proves the full-gallery path answers with null rather than never
        // calling back.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> received[0] = uris, null);
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(BusinessResources.IdRes.second_text).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        await(() -> received[0] == null);
    }
}
