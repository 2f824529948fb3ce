/*
 * Sends WebView loading progress to the owning QuanWebView and hands file-upload requests to an
 * optional UploadListener. Both the older openFileChooser path and onShowFileChooser go to the
 * listener when one is set. Without a listener, the older path answers null at once and the newer
 * one returns false, which leaves the request to the WebView's default handling.
 */
package com.lorvaria.quan.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvaria.quan.business.view.QuanWebView;

/**
 * QuanWebView的ChromeClient：加载进度与选择文件 (上传)
 */
public class QuanWebChromeClient extends WebChromeClient {

    final QuanWebView quanWebView;
    UploadListener uploadListener;

    public QuanWebChromeClient(QuanWebView quanWebView) {
        this.quanWebView = quanWebView;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        quanWebView.updateProgress(newProgress);
    }

    // Android 4.1
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // Without a listener the callback still gets null, so the page's request is not left
        // pending.
        if (uploadListener != null) {
            uploadListener.openFileChooser(filePathCallback, acceptType);
        } else {
            filePathCallback.onReceiveValue(null);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (uploadListener == null) {
            return false;
        }
        // Returning true hands filePathCallback to the listener, which must answer it later.
        uploadListener.showFileChooser(filePathCallback);
        return true;
    }

    public interface UploadListener {

        void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType);

        void showFileChooser(ValueCallback<Uri[]> filePathCallback);
    }
}
