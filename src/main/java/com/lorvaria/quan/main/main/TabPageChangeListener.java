/*
 * A pager listener that passes every scroll-state change, with the current page, to all tab
 * fragments. When scrolling settles, it moves the shown mark from the old currentTab to the new
 * page. Page selection is only forwarded to trackTabSelected for click reporting.
 */
package com.lorvaria.quan.main.main;

import android.support.v4.view.ViewPager;

import com.lorvaria.quan.business.fragment.BaseFragment;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    TabPageChangeListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Skipped after onDestroy, which nulls tabFragments.
        if (activity.tabFragments == null || activity.destroyed) {
            return;
        }
        final int current = activity.viewPager.getCurrentItem();
        final int count = activity.tabFragments.size();
        for (int i = 0; i < count; i++) {
            BaseFragment fragment = activity.tabFragments.get(i);
            fragment.handlePageScrollState(state, current);
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Acts only when the settled page differs. For example, a swipe from 0 to 2 marks tab
            // 0 hidden, sets currentTab to 2 and marks tab 2 shown.
            if (current != activity.currentTab) {
                BaseFragment before = activity.getTab(activity.currentTab);
                if (before != null) {
                    before.markHidden();
                }
                activity.currentTab = current;
                activity.getCurrentTab().markShown();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.trackTabSelected(position);
    }
}
