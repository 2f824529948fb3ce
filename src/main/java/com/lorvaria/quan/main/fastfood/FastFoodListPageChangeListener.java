/*
 * Keeps the activity's pager and counter text in step: each selected page has the adapter refresh
 * the pages around it.
 */
package com.lorvaria.quan.main.fastfood;

import android.support.v4.view.ViewPager;

class FastFoodListPageChangeListener implements ViewPager.OnPageChangeListener {

    final FastFoodListActivity activity;

    FastFoodListPageChangeListener(FastFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.fastFoodAdapter.refreshNeighbors(position);
        // Shows a one-based position, so selecting position 0 of 5 pages displays 1 / 5.
        activity.countText.setText((position + 1) + " / " + activity.fastFoodAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
