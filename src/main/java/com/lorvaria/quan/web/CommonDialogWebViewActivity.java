/*
 * Dialog-styled activity that hosts a DWebView with a JavaScript bridge and loads a single URL.
 * The page is loaded either by POSTing a JSON body or by a GET with extra request headers.
 * Parameters come from intent extras when key_url is present, and the optional phead entry is
 * built from NetUtils common parameters. onCreate shows loading, hides the web view and schedules
 * a 30-second timeout runnable before starting the load; the chrome client, the web view client,
 * the timeout and the retry listener are all given this activity. Resume, pause and back events
 * can be forwarded to JavaScript functions on the page.
 */
package com.lorvaria.quan.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.web.BaseWebInterface;
import com.lorvaria.quan.business.web.WebActivityCallback;
import com.lorvaria.quan.business.web.WebSettings;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

@Route(path = "/web/CommonDialogWebViewActivity")
public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebActivityCallback {
    public static final String KEY_URL = "key_url";
    public static final String KEY_WITH_HEAD = "key_with_head";
    public static final String KEY_USE_POST = "key_use_post";
    public static final String KEY_DATA = "key_data";

    final boolean debugMode = GlobalSwitch.isEnabled();
    final String tag = getClass().getSimpleName();
    /**
     * 30 * 1000 = 30000 ms is the delay before timeoutRunnable runs after onCreate.
     */
    final long timeoutMillis = 30 * 1000;

    @Autowired
    protected boolean usePost;
    @Autowired
    protected boolean withHead;
    @Autowired
    protected boolean takeOverBackPressed;
    @Autowired
    protected boolean callbackWhenResumAndPause;
    @Autowired
    protected String data;

    @Autowired
    protected String url;

    View maskView;
    ImageView closeButton;

    private CommonErrorView errorView;
    DWebView webView;
    BaseWebInterface jsInterface;

    Handler handler = new Handler();
    Runnable timeoutRunnable;
    /**
     * loadPage resets loadFailed and pageLoaded. onBackPressed hands the back key to the page only
     * when pageLoaded is true and loadFailed is false.
     */
    boolean loadFailed = false;
    boolean pageLoaded = false;
    boolean retryPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(WebResources.WebAttrs.dialogTransitionIn, WebResources.WebAttrs.dialogTransitionOut);
        setContentView(WebResources.WebLayouts.commonDialogWebView);

        // Has to run before loadPage, which reads url, usePost, withHead and data.
        readIntentExtras();
        // Creates the runnable that the removeCallbacks and postDelayed calls below act on.
        createTimeoutRunnable();
        initViews();

        loadFailed = false;
        showLoading();
        hideWebView();
        // Clearing first leaves at most one pending timeout for this runnable.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeoutMillis);
        loadPage();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Extras override the fields only when key_url is present. In that case a missing use_post
        // or with_head extra defaults to true, and a missing key_data extra sets data to null.
        if (intent != null && intent.hasExtra(KEY_URL)) {
            url = intent.getStringExtra(KEY_URL);
            usePost = intent.getBooleanExtra(KEY_USE_POST, true);
            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            data = intent.getStringExtra(KEY_DATA);
        }
    }

    private void initViews() {
        maskView = findViewById(WebResources.WebIds.maskView);
        // Starts fully transparent; tapping the mask closes the page through
        // DialogCloseClickListener.
        maskView.getBackground().setAlpha(0);
        maskView.setOnClickListener(new DialogCloseClickListener(this));

        closeButton = (ImageView) findViewById(WebResources.WebIds.closeButton);
        closeButton.setOnClickListener(new DialogDismissClickListener(this));

        errorView = (CommonErrorView) findViewById(WebResources.WebIds.errorView);
        errorView.setActionClickListener(new DialogRetryClickListener(this));

        webView = (DWebView) findViewById(WebResources.WebIds.webView);
        // A transparent web view background lets whatever is behind the page content show through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        // Runs after webView is assigned, since with a null webView no interface is created.
        createJsInterface();
        WebSettings.setupWebView(getApplicationContext(), webView, debugMode);
        webView.setWebChromeClient(new DialogChromeClient(this));
        webView.setWebViewClient(new DialogWebViewClient(this));
    }

    private void createJsInterface() {
        if (webView != null) {
            jsInterface = new BaseWebInterface(getApplicationContext(), webView, this);
            webView.setJavascriptInterface(jsInterface);
        }
    }

    final void loadPage() {
        pageLoaded = false;
        loadFailed = false;
        if (usePost) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (withHead) {
                    jsonObject.put("phead", NetUtils.buildCommonParams(getApplicationContext()));
                }
                // Every top-level key of data is copied into the body and replaces phead if data
                // also has that key. Example: data {"id":7} with withHead gives
                // {"phead":{...},"id":7}. Invalid data JSON is only logged, and the body built so
                // far is still posted.
                if (data != null && !TextUtils.isEmpty(data)) {
                    JSONObject temp = new JSONObject(data);
                    Iterator<String> keys = temp.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        jsonObject.put(key, temp.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebSettings.postUrl(webView, url, jsonObject);
        } else {
            // This local map shadows the data field, which is why this.data is used below; its
            // entries are sent as extra request headers.
            HashMap<String, String> data = new HashMap<>();
            if (withHead) {
                data.put("phead", NetUtils.buildCommonParams(getApplicationContext()).toString());
            }
            if (this.data != null && !TextUtils.isEmpty(this.data)) {
                data.put("data", this.data);
            }
            // With no headers, the plain loadUrl overload is used instead.
            if (data.isEmpty()) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, data);
            }
        }
    }

    private void createTimeoutRunnable() {
        timeoutRunnable = new DialogTimeoutRunnable(this);
    }

    final void showWebView() {
        if (webView != null && webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    final void hideWebView() {
        // INVISIBLE keeps the web view laid out while hidden, unlike the error view, which is set
        // to GONE.
        if (webView != null && webView.getVisibility() != View.INVISIBLE) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    final void showErrorView() {
        if (errorView != null && errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    final void hideErrorView() {
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageFinish() {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void startRefresh() {
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void onTitleReceived(String title) {
    }

    @Override
    public void reload() {
        // Sends the same request again with the current parameters; loadPage resets pageLoaded and
        // loadFailed.
        loadPage();
    }

    private void releaseWebView() {
        // Sets webView to null after destroying it, so a second call from onDetachedFromWindow or
        // onDestroy does nothing.
        if (webView != null) {
            WebSettings.destroyWebView(webView);
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page's onResume and onPause functions are called only when callbackWhenResumAndPause
        // is set.
        if (callbackWhenResumAndPause) {
            WebSettings.loadJavascript(webView, "javascript:onResume()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            WebSettings.loadJavascript(webView, "javascript:onPause()");
        }
    }

    @Override
    public void onBackPressed() {
        if (takeOverBackPressed && webView != null && pageLoaded && !loadFailed) {
            WebSettings.loadJavascript(webView, "javascript:onBackPressed()");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        releaseWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
        if (jsInterface != null) {
            jsInterface.destory();
            jsInterface = null;
        }

        webView = null;
        if (errorView != null) {
            errorView.setActionClickListener(null);
            errorView = null;
        }
        if (handler != null) {
            // Removing the pending timeout keeps it from running against an activity that is
            // already destroyed.
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }

        timeoutRunnable = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same transition pair as onCreate, this time when the page closes.
        overridePendingTransition(WebResources.WebAttrs.dialogTransitionIn, WebResources.WebAttrs.dialogTransitionOut);
    }
}
