/*
 * Drives paging and image loading for the fragment's coupon list while it scrolls, reading and
 * changing the fragment's fields directly. A downward scroll near the end either asks the
 * presenter for page pageNo, setting footer state 1, or sets footer state 2 when no load may
 * start. Image loading pauses during drag or settle and resumes when idle.
 */
package com.lorvaria.quan.main.fastfood;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

class FastFoodListLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final FastFoodListFragment fragment;

    FastFoodListLoadMoreScrollListener(FastFoodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // scrolling down close to the end of the list: fetch the next page
        if (fragment.layoutManager.findLastVisibleItemPosition() + 1 + 3 >=
                fragment.layoutManager.getItemCount() && dy > 0) {
            // Loading is blocked while the presenter is null, while loadingMore is set, or when
            // pageNo is below zero.
            if (fragment.couponPresenter != null && !fragment.loadingMore && fragment.pageNo > -1) {
                fragment.couponPresenter.loadTagBusinessmanCoupons(fragment.tagId, fragment.businessmanId, fragment.pageNo, fragment.tagAction);
                fragment.footerView.setState(1);
            } else {
                fragment.footerView.setState(2);
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ImageLoader loader = ImageLoader.getInstance();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loader.resume();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            loader.pause();
        }
    }
}
