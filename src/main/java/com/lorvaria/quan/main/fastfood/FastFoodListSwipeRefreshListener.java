/*
 * On pull-to-refresh, marks the fragment's adapter as having more data, then has the fragment
 * reload its first page.
 */
package com.lorvaria.quan.main.fastfood;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

class FastFoodListSwipeRefreshListener implements OnRefreshListener {

    final FastFoodListFragment fragment;

    FastFoodListSwipeRefreshListener(FastFoodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.setHasMore(true);
        fragment.reloadFirstPage();
    }
}
