/*
 * Holds the fields sent to update the user's profile. The user screens set one field at a time on
 * a shared instance before saving it.
 */
package com.lorvaria.quan.account.model;

/**
 * 更新用户信息的请求参数
 */
public class UserInfoWarpBean {

    private String username;
    private String birthday;
    /**
     * The sex picker stores 1 for its first option and 0 for its second. An instance where sex was
     * never set also holds 0.
     */
    private int sex;
    private String mobnum;
    /**
     * 头像图片的 base64
     */
    private String avatarupload;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobnum() {
        return mobnum;
    }

    public void setMobnum(String mobnum) {
        this.mobnum = mobnum;
    }

    public String getAvatarupload() {
        return avatarupload;
    }

    public void setAvatarupload(String avatarupload) {
        this.avatarupload = avatarupload;
    }
}
