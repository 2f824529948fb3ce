/*
 * Handles clicks on the special offer page by view id, closing the activity when the back button
 * is tapped.
 */
package com.lorvaria.quan.push.specialoffer;

import android.view.View;

import com.lorvaria.quan.push.PushResources;

/**
 * 精选优惠页面的点击事件处理
 */
class SpecialOfferClickListener implements View.OnClickListener {
    final SpecialOfferMessageActivity activity;

    SpecialOfferClickListener(SpecialOfferMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks from views with any other id are ignored.
        if (viewId == PushResources.PushIds.backButton) {
            // 点击了退出按钮
            activity.finish();
        }
    }
}
