/*
 * Hosts a bridge-enabled web view that renders HTML strings handed to loadHtml and hides itself
 * when given no content. Inflation wires up the web view, its script interface and its settings in
 * onFinishInflate. After that, loadHtml, show and hide adjust the view, and release destroys it.
 * Every public method checks for a null web view, so calls made before inflation or after release
 * do nothing.
 */
package com.lorvaria.quan.main.coupon.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.view.ViewUtils;
import com.lorvaria.quan.business.web.BaseWebInterface;
import com.lorvaria.quan.business.web.WebSettings;
import com.lorvaria.quan.main.AppResource;

import wendu.dsbridge.DWebView;

public class CouponMerchantHeaderView extends FrameLayout {

    private BaseWebInterface webInterface;
    private DWebView webView;
    /**
     * Last HTML loaded, used to skip reloading identical content; it is not cleared when the
     * content is hidden or the view is released.
     */
    private String currentHtml;

    public CouponMerchantHeaderView(@NonNull Context context) {
        super(context);
    }

    public CouponMerchantHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponMerchantHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initWebView();
    }

    private void initWebView() {
        webView = (DWebView) findViewById(AppResource.Id.header_web_view);
        webInterface = new BaseWebInterface(getContext(), webView, null);
        webView.setJavascriptInterface(webInterface);
        WebSettings.setupWebView(getContext(), webView, GlobalSwitch.isEnabled());
    }

    public void loadHtml(String html) {
        if (webView == null) {
            return;
        }

        if (html != null && !TextUtils.isEmpty(html)) {
            // Identical HTML passed twice, such as the same page string on a refresh, only
            // re-shows the view without starting a new load.
            if (!html.equals(currentHtml)) {
                currentHtml = html;
                webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
            }
            ViewUtils.show(webView);
        } else {
            ViewUtils.hide(webView);
        }
    }

    public void hide() {
        if (webView != null && webView.getVisibility() != GONE) {
            webView.setVisibility(GONE);
        }
    }

    public void show() {
        if (webView != null && webView.getVisibility() != VISIBLE) {
            webView.setVisibility(VISIBLE);
        }
    }

    public void release() {
        if (webView != null) {
            WebSettings.destroyWebView(webView);
            // Nulling the field turns later calls into no-ops instead of touching a destroyed
            // view.
            webView = null;
        }
    }

}
