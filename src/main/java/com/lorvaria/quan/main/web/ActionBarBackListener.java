package com.lorvaria.quan.main.web;

import android.view.View;

class ActionBarBackListener implements View.OnClickListener {
    final WebFragment outer;

    ActionBarBackListener(WebFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {

        //处理ActionBar返回按钮
        if (null != outer.webView && outer.webView.canGoBack()) {
            outer.webView.goBack();
        }
    }
}
