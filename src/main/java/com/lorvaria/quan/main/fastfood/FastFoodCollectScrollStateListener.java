/*
 * Pauses the shared image loader while the list is dragged or settling and resumes it once
 * scrolling stops, so image work happens only while the list is at rest.
 */
package com.lorvaria.quan.main.fastfood;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

class FastFoodCollectScrollStateListener extends RecyclerView.OnScrollListener {

    final FastFoodCollectFragment owner;

    FastFoodCollectScrollStateListener(FastFoodCollectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The loader is a process-wide singleton, so this pause affects every user of it.
        ImageLoader loader = ImageLoader.getInstance();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loader.resume();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            loader.pause();
        }
    }
}
