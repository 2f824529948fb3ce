/*
 * Keeps the guide indicator in step with the selected page and swaps it for the action button on
 * the last page.
 */
package com.lorvaria.quan.main.guide;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

    final GuideContainer container;

    GuidePageChangeListener(GuideContainer container){
        this.container = container;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        if(container.indicator != null){
            container.indicator.setPosition(pos);
        }
        // With two pages, selecting index 1 fades the indicator out and raises the button into
        // place; selecting index 0 fades the button out and shifts it down by half its height.
        if(pos != (container.pager.getAdapter().getCount()-1)){
            container.indicator.animate().alpha(1);
            container.actionButton.animate().alpha(0).translationY(container.actionButton.getHeight()/2);
        }else {
            container.indicator.animate().alpha(0);
            container.actionButton.animate().alpha(1).translationY(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
