/*
 * Adds nothing to the base web interface, passing the context, web view and activity callback
 * straight to the parent constructor.
 */
package com.lorvaria.quan.web;

import android.content.Context;
import android.webkit.WebView;

import com.lorvaria.quan.business.web.BaseWebInterface;
import com.lorvaria.quan.business.web.WebActivityCallback;

public class CommonWebViewInterface extends BaseWebInterface {
	public CommonWebViewInterface(Context context, WebView webView, WebActivityCallback callback) {
		super(context, webView, callback);
	}
}
