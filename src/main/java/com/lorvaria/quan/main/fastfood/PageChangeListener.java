/*
 * Keeps the collect activity's pager and page indicator in step, reacting only when a page becomes
 * selected.
 */
package com.lorvaria.quan.main.fastfood;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MyFastFoodCollectActivity activity;

    PageChangeListener(MyFastFoodCollectActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored; only the final selection changes anything.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.pagerAdapter.refreshNeighbors(position);
        // Positions are zero-based, so the label adds one: position 0 of 5 pages shows "1 / 5".
        activity.pageIndicator.setText((position + 1) + " / " + activity.pagerAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
