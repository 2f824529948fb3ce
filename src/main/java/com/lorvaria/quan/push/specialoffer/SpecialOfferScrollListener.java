/*
 * Pauses the shared image loader while the special offer list is dragged or settling, and resumes
 * it when scrolling stops, so images load only while the list is at rest.
 */
package com.lorvaria.quan.push.specialoffer;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 监听列表滑动状态的变化，据此控制图片加载
 */
class SpecialOfferScrollListener extends RecyclerView.OnScrollListener {
    final SpecialOfferMessageActivity activity;

    SpecialOfferScrollListener(SpecialOfferMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ImageLoader instance = ImageLoader.getInstance();

        // RecyclerView defines exactly these three scroll states, so every change lands in one
        // branch.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 列表停止滚动
            instance.resume();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // 列表被拖动或在惯性滚动
            instance.pause();
        }
    }

}
