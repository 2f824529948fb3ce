/*
 * Serializable pair of strings, a reward and an action, carried in HomeDataBean's new_user_box;
 * both stay null until their setters run.
 */
package com.lorvaria.quan.main.home.data;

import java.io.Serializable;

/**
 * 新用户奖励
 */
public class NewUserRewardBean implements Serializable {
    private String reward;
    private String action;

    public String getReward() {
        return reward;
    }

    public String getAction() {
        return action;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
