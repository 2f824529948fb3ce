/*
 * Checks the model's new-user flag and, when it is set, posts RewardDialogRunnable to the UI
 * thread and clears the flag, so one set flag yields one dialog; a fragment without an activity
 * does nothing.
 */
package com.lorvaria.quan.main.home;

import android.app.Activity;

import com.lorvaria.quan.main.home.data.NewUserRewardBean;
import com.lorvaria.quan.main.home.model.HomeDataModel;

class NewUserRewardRunnable implements Runnable{

    final HomeFragment fragment;
    final NewUserRewardBean bean;

    NewUserRewardRunnable(HomeFragment fragment, NewUserRewardBean bean){
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void run(){
        Activity activity = fragment.getActivity();
        if(activity != null
                &&  HomeDataModel.getInstance(activity).getNewUserCheck()){
            //获取到通知后再去展示新人礼包
            activity.runOnUiThread(new RewardDialogRunnable(this));
            HomeDataModel.getInstance(activity).setNewUserCheck(false);
        }
    }
}
