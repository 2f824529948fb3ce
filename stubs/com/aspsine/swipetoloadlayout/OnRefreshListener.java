package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for swipetoloadlayout's OnRefreshListener (com.aspsine.swipetoloadlayout, not served by any
 * registry): told when a refresh starts.
 */
public interface OnRefreshListener {

    void onRefresh();
}
