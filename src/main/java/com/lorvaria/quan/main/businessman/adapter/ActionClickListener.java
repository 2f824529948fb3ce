/*
 * On click, opens a merchant's target page by parsing the bean's action string as a Uri and
 * handing it to ARouter to navigate.
 */
package com.lorvaria.quan.main.businessman.adapter;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.businessman.data.BusinessmanBean;

/**
 * 商家点击事件
 */
class ActionClickListener implements View.OnClickListener {
    final BusinessmanAdapter adapter;
    final BusinessmanBean bean;

    ActionClickListener(BusinessmanAdapter businessmanAdapter, BusinessmanBean businessmanBean) {
        adapter = businessmanAdapter;
        bean = businessmanBean;
    }

    @Override
    public void onClick(View view) {
        // Any exception from parsing or navigation is swallowed, so a bad or null action makes the
        // click do nothing.
        try {
            ARouter.getInstance().build(Uri.parse(bean.getAction())).navigation();
        } catch (Exception e){
        }
    }
}
