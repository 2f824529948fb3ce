/*
 * Keeps the index bar in sync with scrolling by selecting the letter of the first visible item on
 * every scroll step.
 */
package com.lorvaria.quan.main.businessman;

import android.support.v7.widget.RecyclerView;

class IndexScrollListener extends RecyclerView.OnScrollListener {
    final BusinessmanActivity activity;

    IndexScrollListener(BusinessmanActivity businessmanActivity) {
        activity = businessmanActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int targetPosition;
        if (activity.layoutManager != null && activity.adapter != null && activity.indexBar != null) {
            activity.layoutManager.findFirstVisibleItemPositions(activity.lastPositions);
            // Only the first span's entry is used, so the top item of the leftmost column decides
            // the letter.
            targetPosition = activity.lastPositions[0];
            String prefix = activity.adapter.getPrefixAt(targetPosition);
            activity.indexBar.selectLetter(prefix);
            activity.recyclerView.invalidateItemDecorations();
        }
    }
}
