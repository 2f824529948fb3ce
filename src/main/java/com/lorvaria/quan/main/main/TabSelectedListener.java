/*
 * Tab listener that, on each selection, calls refreshTabIcons and then updateSelectedIcon for the
 * selected tab, in that order; unselect and reselect do nothing.
 */
package com.lorvaria.quan.main.main;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final MainActivity activity;

    TabSelectedListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.refreshTabIcons();
        activity.updateSelectedIcon(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
