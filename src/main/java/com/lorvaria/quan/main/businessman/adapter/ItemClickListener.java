/*
 * On click, opens a hot merchant's action by parsing it as a Uri and navigating to it with
 * ARouter. A bean with a null action is ignored, and any exception during navigation is printed
 * instead of being thrown.
 */
package com.lorvaria.quan.main.businessman.adapter;

import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.main.businessman.data.BusinessmanBean;

/**
 * 点击事件处理
 *
 */
class ItemClickListener implements View.OnClickListener {
    final HotBusinessmanAdapter adapter;
    final BusinessmanBean bean;

    ItemClickListener(HotBusinessmanAdapter hotBusinessmanAdapter, BusinessmanBean businessmanBean) {
        adapter = hotBusinessmanAdapter;
        bean = businessmanBean;
    }

    @Override
    public void onClick(View view) {
        if(bean.getAction() != null){
            try {
                ARouter.getInstance().build(Uri.parse(bean.getAction())).navigation();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
