/*
 * Pauses the image loader while the list is being dragged or is settling, and resumes it once
 * scrolling stops, so image loading waits while the list moves.
 */
package com.lorvaria.quan.main.collect;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final MyCollectionActivity activity;

    ScrollStateListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The loader is a process-wide singleton, so pausing it here also holds back loads started
        // by other screens.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            imageLoader.resume();
        }else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            imageLoader.pause();
        }
    }
}
