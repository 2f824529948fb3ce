/*
 * Moves the fragment's web view back one page when the action bar's left button is tapped; with no
 * web view or no history it does nothing.
 */
package com.lorvaria.quan.main.web;

import android.view.View;

class ActionBarBackListener implements View.OnClickListener {
    final WebFragment fragment;

    ActionBarBackListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        //处理ActionBar返回按钮
        if (null != fragment.webView && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        }
    }
}
