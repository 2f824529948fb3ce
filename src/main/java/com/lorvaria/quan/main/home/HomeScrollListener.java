/*
 * Home list scroll listener: while scrolling down near the end it loads the next page and shows
 * the footer's loading state, it toggles the back-to-top button by position, and it pauses image
 * loading during drags and flings.
 */
package com.lorvaria.quan.main.home;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

class HomeScrollListener extends RecyclerView.OnScrollListener{

    final HomeFragment fragment;

    HomeScrollListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Adding 1 turns the last visible index into a count; for example, index 16 of 20 items
        // gives 17, and 17 + 3 >= 20 starts a load, provided nothing is loading and nextPage is
        // not -1.
        final int lastVisiblePos = fragment.layoutManager.findLastVisibleItemPosition()+1;
        if ((lastVisiblePos + 3 >= fragment.layoutManager.getItemCount())  //判断最后一个可见项距离末尾是否不足3个
                && dy > 0 && !fragment.isLoading && fragment.nextPage > -1 && fragment.homeLoader != null) {
            //加载下一页
            fragment.loadPage(fragment.nextPage);
            if (fragment.footerView != null) {//底部加载中展示
                fragment.footerView.setState(1);
            }
        }
        // The back-to-top button appears once eight items have been reached and hides again above
        // that.
        if(lastVisiblePos >= 8){
            fragment.showBackTop();
        }else{
            fragment.hideBackTop();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING){
            ImageLoader.getInstance().pause();
            // Only a drag, not a fling, hides the back-to-top view.
            if(fragment.backTopView != null && newState == RecyclerView.SCROLL_STATE_DRAGGING){
                fragment.backTopView.setShowing(false);
            }
        }else{
            ImageLoader.getInstance().resume();
        }
    }
}
