/*
 * Shows a coupon's detail as a web page fetched by a POST that carries the common request params
 * plus the coupon id. onCreate must create the main-thread handler and the timeout task before
 * calling initViews and then loadPage, because loadPage re-arms that timeout on each call. Three
 * views share the screen: the page loading view, the error view and the web view. loadPage resets
 * both status flags and shows only the loading view, while the web and chrome clients and the
 * swipe listener read and change the flags. Collect and like results arrive as EventBus events and
 * are sent to the bottom presenter, and scrolling fades in the action bar.
 */
package com.lorvaria.quan.main.coupondetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.base.util.ToastUtils;
import com.lorvaria.quan.base.util.WindowUtils;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.view.CommonErrorView;
import com.lorvaria.quan.business.view.CommonPageLoading;
import com.lorvaria.quan.business.view.CommonPullToRefreshWebView;
import com.lorvaria.quan.business.view.ObservableWebView;
import com.lorvaria.quan.business.web.BaseWebInterface;
import com.lorvaria.quan.business.web.WebContainer;
import com.lorvaria.quan.business.web.WebSettings;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupondetail.constants.CouponConstants;
import com.lorvaria.quan.main.coupondetail.view.CouponDetailBottomPresenter;
import com.lorvaria.quan.main.coupondetail.view.CouponDetailBottomView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/coupondetail/CouponDetailActivity")
public class CouponDetailActivity extends BaseLoadingActivity implements ObservableWebView.ScrollListener, WebContainer {

    /**
     * Passed to WebSettings.setupWebView when the web view is configured.
     */
    final boolean isDebug = GlobalSwitch.isEnabled();
    final String logTag = getClass().getSimpleName();
    /* 请求页面的地址 */
    private String requestUrl;
    ObservableWebView webView;
    private BaseWebInterface webInterface;
    private CommonPageLoading pageLoading;
    private CommonErrorView errorView;
    /* 请求超时时间 */
    private final long timeoutMillis = 1000 * 30;
    /* 超时任务 */
    Runnable timeoutRunnable;
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread; onDestroy removes the
     * pending task before nulling this.
     */
    Handler handler;
    private CommonPullToRefreshWebView pullToRefreshView;
    private HashMap<String, String> extraParams = new HashMap<>();
    private CouponDetailActionBar actionBar;
    /* 底部交互View */
    CouponDetailBottomPresenter bottomController;
    /* 是否发生了异常 */
    boolean loadError = false;
    /* 是否已经加载成功 */
    boolean pageLoaded = false;
    /* 是否已经超时 */
    boolean timedOut = false;
    /* 分享跳转的路由 */
    String shareAction;

    // 是否显示标题
    @Autowired
    protected boolean showTitle;
    // 是否注入CSS
    @Autowired
    protected boolean injectCss;
    // POST请求参数
    @Autowired
    protected String postData;
    // 是否让web控制页面回退
    @Autowired
    protected boolean controlPageBack;
    // 优惠券ID
    @Autowired(name = "coupon_id")
    protected int couponId;

    @Autowired
    protected boolean showToolbar;
    @Autowired
    protected String backLaunchParams;
    @Autowired
    protected boolean takeOverBackPressed;
    @Autowired
    protected boolean callbackWhenResumAndPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it acts before the base activity does any setup or sets a
        // content view.
        WindowUtils.prepare(this);
        super.onCreate(savedInstanceState);
        setContentView(AppResource.Layout.activity_coupon_detail);
        // The handler and timeoutRunnable must exist before loadPage below; otherwise loadPage's
        // null check skips posting the timeout.
        handler = new Handler(Looper.getMainLooper());
        // Paired with the unregister at the end of onDestroy; handlerNetResult receives the events
        // on the main thread.
        EventBus.getDefault().register(this);
        initTimeoutRunnable();
        initViews();
        loadPage();
    }

    /**
     * 初始化页面View
     */
    private void initViews() {
        initActionBar();
        errorView = (CommonErrorView) findViewById(AppResource.Id.error_view);
        errorView.setActionClickListener(new RetryClickListener(this));
        pageLoading = (CommonPageLoading) findViewById(AppResource.Id.page_loading);
        pullToRefreshView = (CommonPullToRefreshWebView) findViewById(AppResource.Id.refresh_web_view);
        // 禁用刷新
        setRefreshEnabled(false);
        // The listener is attached even while refresh is disabled, so only re-enabling refresh is
        // needed to make pull-to-refresh work.
        pullToRefreshView.setOnRefreshListener(new SwipeRefreshListener(this));
        // webView must be set before initJsInterface, which does nothing on null; with no
        // interface, loadPage returns before loading anything.
        webView = (ObservableWebView) pullToRefreshView.getWebView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollListener(this);
        initJsInterface();
        WebSettings.setupWebView(getApplicationContext(), webView, isDebug);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new PageViewClient(this));
        initBottomView();
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        actionBar = (CouponDetailActionBar) findViewById(AppResource.Id.action_bar);
        actionBar.setTitle(getString(AppResource.StringRes.coupon_detail_title));
        actionBar.setActionListener(new ActionBarCallback(this));
    }

    /**
     * 初始化底部View
     */
    private void initBottomView() {
        CouponDetailBottomView bottomView = (CouponDetailBottomView) findViewById(AppResource.Id.bottom_view);
        // couponId must already hold its injected value here; the presenter gets it as a plain int
        // when it is built.
        bottomController = new CouponDetailBottomPresenter(this, couponId);
        bottomController.bindView(bottomView);
    }

    /**
     * 初始化JS代理
     */
    private void initJsInterface() {
        if (webView != null) {
            webInterface = new BaseWebInterface(getApplicationContext(), webView, this);
            webView.setJavascriptInterface(webInterface);
        }
    }

    /**
     * 初始化超时任务
     */
    private void initTimeoutRunnable() {
        timeoutRunnable = new TimeoutRunnable(this);
    }

    /**
     * 加载页面
     */
    final void loadPage() {
        // The URL is looked up again on each load, so a retry or refresh picks up the current
        // server address.
        requestUrl = NetUtils.getServerUrl(CouponConstants.RequestCodes.detailPageRequestCode, "quan_main_service");
        JSONObject params = new JSONObject();
        // postData is replaced with a JSON object holding only coupon_id; for couponId 42 it
        // becomes {"coupon_id":42}.
        try {
            params.put("coupon_id", couponId);
            postData = params.toString();
        } catch (JSONException e) {
            //ignore
        }
        // Returns after postData is set but before any view or flag changes, so without a web view
        // the screen is left as it was.
        if (webView == null || webInterface == null) {
            return;
        }
        // 状态恢复
        pageLoaded = false;
        // Both flags are cleared so results from an earlier load can't leak in;
        // SwipeRefreshListener reads loadError to choose between reload and JS refresh.
        loadError = false;
        showPageLoading();
        stopRefresh();
        hideErrorView();
        hideWebView();
        // Removing before posting keeps at most one timeout pending, so repeated loads restart the
        // 30 000 ms window instead of stacking timers.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("phead", NetUtils.buildCommonParams(getApplicationContext()));
            // Keys from postData are copied onto the body after phead, and put replaces values, so
            // a phead key in postData would win; with couponId 42 the body is
            // {"phead":…,"coupon_id":42}.
            if (postData != null && !TextUtils.isEmpty(postData)) {
                JSONObject jsonObject = new JSONObject(postData);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, jsonObject.get(key));
                }
            }
        } catch (Exception e) {
            // On any failure the body sent below holds whatever was added before the exception,
            // possibly only phead or nothing.
            e.printStackTrace();
        }
        // The JSON body is posted to requestUrl through WebSettings rather than loaded as a GET
        // URL.
        WebSettings.postUrl(webView, requestUrl, data);
    }

    /**
     * 获取带编码的url
     */
    private String buildEncodedUrl() {
        // Builds the same body as loadPage, then URL-encodes the whole string requestUrl +
        // "&data=" + body + "&isOutSide=1", separators included; any exception yields null.
        String encodedUrl = null;
        try {
            JSONObject data = new JSONObject();
            data.put("phead", NetUtils.buildCommonParams(getApplicationContext()));
            if (postData != null && !TextUtils.isEmpty(postData)) {
                JSONObject jsonObject = new JSONObject(postData);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    data.put(key, jsonObject.get(key));
                }
            }
            encodedUrl = URLEncoder.encode(new StringBuilder(requestUrl).append("&data=").append(data.toString()).append("&isOutSide=1").toString(), "UTF-8");
        } catch (Exception e) {
        }
        return encodedUrl;
    }

    /**
     * 显示网页
     */
    final void showWebView() {
        if (webView != null
                &&  webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏网页
     */
    final void hideWebView() {
        // INVISIBLE rather than GONE keeps the web view's layout space while the loading and error
        // views use GONE.
        if (webView != null && webView.getVisibility() != View.INVISIBLE) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showPageLoading() {
        // These visibility helpers only set a value when it differs, and each null check covers
        // calls before initViews or after onDestroy.
        if (pageLoading != null && pageLoading.getVisibility() != View.VISIBLE) {
            pageLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePageLoading() {
        if (pageLoading != null && pageLoading.getVisibility() != View.GONE) {
            pageLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误视图
     */
    final void showErrorView() {
        if (errorView != null && errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏错误视图
     */
    final void hideErrorView() {
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void onWebNotify() {

    }

    @Override
    public void onWebData(String data) {

    }

    @Override
    public void onWebAction() {

    }

    /**
     * 注入CSS样式
     */
    final void injectPageCss() {
        // Appends a stylesheet link element to the page's first head element by running script
        // through a javascript: URL; does nothing once webView is null.
        if (webView != null) {
            try {
                webView.loadUrl("javascript:{ var head = document.getElementsByTagName('head');  var link=document.createElement('link');   link.setAttribute('rel', 'stylesheet');  link.setAttribute('type', 'text/css');  link.setAttribute('href', 'http://static.example/js_css/page_inject.css');   head[0].appendChild(link); }");
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerNetResult(NetResultEvent resultEvent) {
        // destroyed and the nulled bottomController stop events that arrive during or after
        // teardown from touching released views.
        if (resultEvent == null || destroyed || bottomController == null) {
            return;
        }
        // Types with no case here, such as like start or success and the fast-food and tag codes,
        // are ignored.
        switch (resultEvent.getType()) {
            case NetResultEvent.TYPE_COLLECT_START:
                showLoading();
                break;
            case NetResultEvent.TYPE_COLLECT_ERROR:
                // The error event's data must be a Boolean; it picks which tip string is shown,
                // and null or another type would throw at this cast.
                ToastUtils.show(this, getString(((Boolean) resultEvent.getData()).booleanValue() ? AppResource.StringRes.net_result_true_tip : AppResource.StringRes.net_result_false_tip));
                hideLoading();
                break;
            case NetResultEvent.TYPE_COLLECT_SUCCESS:
                // extraCode is matched against couponId so a result for another coupon only hides
                // the loading indicator here.
                if (resultEvent.getExtraCode() == couponId) {
                    bottomController.toggleCollected(true);
                }
                hideLoading();
                break;
            case NetResultEvent.TYPE_LIKE_ERROR:
                if (resultEvent.getExtraCode() == couponId) {
                    bottomController.undoLike();
                }
                break;

        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Maps scroll offset over a 20 dp span to action bar alpha; if dpToPx(20) is 60, t=30
        // gives 0.5 and t≥60 gives 1.
        float ratio = t * 1f / ScreenUtils.dpToPx(20);
        float alpha;
        // Written as !(ratio > 0) so negative offsets and NaN, from 0/0 when dpToPx returns 0,
        // both clamp to 0.
        if (!(ratio > 0)) {
            alpha = 0f;
        } else if (ratio > 1f) {
            alpha = 1f;
        } else {
            alpha = ratio;
        }
        actionBar.updateAlpha(alpha);
    }

    @Override
    public void onDestroy() {
        // Teardown runs after super.onDestroy; each reference is nulled so later callbacks hit the
        // null checks.
        super.onDestroy();
        stopRefresh();
        if (webView != null) {
            webView.setScrollListener(null);
            WebSettings.destroyWebView(webView);
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destory();
            webInterface = null;
        }
        if (pageLoading != null) {
            pageLoading.clearAnimation();
            pageLoading = null;
        }
        if (errorView != null) {
            errorView.setActionClickListener(null);
            errorView = null;
        }
        if (handler != null) {
            // The pending timeout is removed while timeoutRunnable is still set; it is nulled only
            // on the next line.
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
        if (bottomController != null) {
            bottomController.release();
            bottomController = null;
        }
        // Unregistered last, after bottomController is nulled, so any event already in progress is
        // dropped by handlerNetResult's null check.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRefreshEnabled(boolean isRefreshable) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshEnabled(isRefreshable);
        }
    }

    @Override
    public void startRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshing(true);
        }
    }

    @Override
    public void stopRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.stopRefreshing();
        }
    }


}
