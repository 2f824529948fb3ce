package com.lorvaria.quan.main.home;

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
        if(fragment.getActivity() != null
                &&  HomeDataModel.getInstance(fragment.getActivity()).getNewUserCheck()){
            //获取到通知后再去展示新人礼包
            fragment.getActivity().runOnUiThread(new RewardDialogRunnable(this));
            HomeDataModel.getInstance(fragment.getActivity()).setNewUserCheck(false);
        }
    }
}
