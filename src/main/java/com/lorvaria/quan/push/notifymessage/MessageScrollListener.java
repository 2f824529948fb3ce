/*
 * Pauses the shared image loader while a RecyclerView is being dragged or is settling, and resumes
 * it once scrolling goes idle.
 */
package com.lorvaria.quan.push.notifymessage;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

class MessageScrollListener extends RecyclerView.OnScrollListener {

    final NotifyMessageActivity activity;

    MessageScrollListener(NotifyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Any other scroll state value leaves the loader exactly as it is.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            imageLoader.resume();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            imageLoader.pause();
        }
    }
}
