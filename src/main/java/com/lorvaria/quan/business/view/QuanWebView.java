/*
 * Wraps a DWebView in a FrameLayout with a thin horizontal progress bar on top, and connects its
 * chrome client and page client back to this view. updateProgress shows or hides the bar from
 * progress values. The page client reads the package-private clearHistoryPending and
 * fileChooserListener fields when a page finishes. After destroy the inner web view is null, so
 * the navigation and load methods do nothing.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.web.QuanWebChromeClient;
import com.lorvaria.quan.business.web.WebSettings;

import wendu.dsbridge.DWebView;

/**
 * 带加载进度条的网页View
 */
public class QuanWebView extends FrameLayout {

    private DWebView webView;
    private ProgressBar progressBar;
    private QuanWebChromeClient chromeClient;
    /**
     * Read directly by QuanWebViewClient, which calls updateActionBar when each page finishes;
     * updateProgress calls onLoadFinished at 100.
     */
    FileChooserListener fileChooserListener;
    /**
     * False by default, so the bar stays hidden unless a caller turns it on; it only controls
     * showing the bar, not hiding it.
     */
    private boolean loadingEnabled;
    /**
     * Set by loadUrl and read by QuanWebViewClient.onPageFinished, which clears the history once
     * and then resets the flag.
     */
    boolean clearHistoryPending;

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new DWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        // Fixed 2dp height; added after the web view, so it is drawn over the top edge.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(2)));
        WebSettings.setupWebView(context.getApplicationContext(), webView, GlobalSwitch.isEnabled());
        chromeClient = new QuanWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new QuanWebViewClient(this));
    }

    public void setUploadListener(QuanWebChromeClient.UploadListener uploadListener) {
        chromeClient.setUploadListener(uploadListener);
    }

    public void setFileChooserListener(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /**
     * 加载进度：开启加载显示时显示进度条，加载完成时回调
     */
    public void updateProgress(int newProgress) {
        // At 100 or more the bar is hidden whatever loadingEnabled says. For example, with loading
        // disabled, 40 does nothing, while 100 still hides the bar and notifies the listener.
        if (newProgress >= 100) {
            progressBar.setVisibility(GONE);
            if (fileChooserListener != null) {
                fileChooserListener.onLoadFinished();
            }
        } else if (loadingEnabled) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(VISIBLE);
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 加载链接
     *
     * @param clearHistory 是否清除之前的浏览记录
     */
    public void loadUrl(String url, boolean clearHistory) {
        if (webView != null) {
            webView.loadUrl(url);
            if (clearHistory) {
                // 新页面载入完成后(QuanWebViewClient.onPageFinished)再清除，否则之前的页面仍留在返回栈里
                clearHistoryPending = true;
            }
        }
    }

    public void destroy() {
        // Afterwards canGoBack returns false, goBack and loadUrl do nothing, and getWebView
        // returns null.
        WebSettings.destroyWebView(webView);
        webView = null;
    }

    public interface FileChooserListener {

        void updateActionBar();

        void onLoadFinished();
    }
}
