package com.lorvaria.quan.main.main;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final MainActivity activity;

    TabSelectedListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        activity.refreshTabIcons();
        activity.updateSelectedIcon(tab);
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
