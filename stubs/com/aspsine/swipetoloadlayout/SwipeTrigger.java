package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for swipetoloadlayout's SwipeTrigger (com.aspsine.swipetoloadlayout, not served by any registry):
 * a header told each step of a swipe.
 */
public interface SwipeTrigger {

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
