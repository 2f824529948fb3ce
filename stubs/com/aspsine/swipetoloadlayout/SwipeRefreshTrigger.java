package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for swipetoloadlayout's SwipeRefreshTrigger (com.aspsine.swipetoloadlayout, not served by any
 * registry): a refresh header told when the refresh starts.
 */
public interface SwipeRefreshTrigger {

    void onRefresh();
}
