/*
 * Two overloads for page file uploads: one takes a single-Uri callback with an accept type, the
 * other a Uri-array callback.
 */
package com.lorvaria.quan.business.web.chooser;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 网页选择文件 (上传) 回调
 */
public interface FileChooserCallback {

    void showFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType);

    void showFileChooser(ValueCallback<Uri[]> valueCallback);
}
