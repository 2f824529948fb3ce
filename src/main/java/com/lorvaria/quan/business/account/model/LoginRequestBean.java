/*
 * Request data for logging in. Only the login type and login name have setters here. Nickname,
 * avatar and sex have only getters and stay null or 0 unless filled another way.
 */
package com.lorvaria.quan.business.account.model;

/**
 * 登录请求参数
 */
public class LoginRequestBean {

    private int loginType;
    private String loginName;
    private String petName;
    private String avatar;
    private int sex;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPetName() {
        return petName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }
}
