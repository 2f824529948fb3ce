/*
 * Toggles the collection list between normal and manage mode, switching the action bar text, the
 * adapter mode, the edit bar and the clear footer together.
 */
package com.lorvaria.quan.main.collect;

import android.view.View;

class EditToggleListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    EditToggleListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while loading is set or before loaded is set, so the mode cannot change
        // while the list is being filled.
        if (activity.loading || !activity.loaded ) {
            return;
        }
        if (!activity.couponAdapter.isManageMode()) {
            activity.actionBar.setRightText("取消");
            activity.couponAdapter.setManageMode(true);
            activity.showEditBar();
            activity.showClearFooter();
        }else {
            activity.actionBar.setRightText("编辑");
            activity.couponAdapter.setManageMode(false);
            activity.hideEditBar();
            activity.hideClearFooter();
        }
        // Rebinds all rows so they pick up the new mode.
        activity.couponAdapter.notifyDataSetChanged();
    }
}
