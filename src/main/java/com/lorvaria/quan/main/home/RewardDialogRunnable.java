/*
 * Shows the new-user reward dialog on the UI thread with the reward and action from the parent
 * runnable's bean, then reports the dialog's exposure through StatHelper.
 */
package com.lorvaria.quan.main.home;

import android.app.Activity;

import com.lorvaria.quan.business.analytics.StatHelper;
import com.lorvaria.quan.main.dialog.NewUserDialog;
import com.lorvaria.quan.main.home.constants.TrackingNames;

class RewardDialogRunnable implements Runnable{

    final NewUserRewardRunnable parent;

    RewardDialogRunnable(NewUserRewardRunnable parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        Activity activity = parent.fragment.getActivity();
        // 排到主线程前已离开首页
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is bound to the current activity, which the check above confirmed is still
        // alive when this runs.
        NewUserDialog newRewardDialog = new NewUserDialog(activity);
        newRewardDialog.setData(parent.bean.getReward(), parent.bean.getAction());
        newRewardDialog.show();
        // 上报新人奖励弹窗曝光
        StatHelper.reportPreview(parent.fragment.getContext(),
                TrackingNames.HomePage.pageName,
                TrackingNames.NewUserButtons.windowName,
                null);
    }
}
