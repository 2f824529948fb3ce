/*
 * Holds the user record returned by the server: identity, profile fields, a reminder setting and
 * two tokens, each with a plain getter and setter. Underscored field names are kept as they are,
 * so accessor names such as getLogin_type follow them exactly.
 */
package com.lorvaria.quan.business.account.model;

/**
 * 用户信息(服务器返回的 user_info)。login_type 为0或3时未登录；sex: -1未知，0女，1男
 */
public class UserInfoBean {

    /**
     * Stored as a long, while the other numeric fields are ints.
     */
    private long userId;
    private int login_type;
    private String username;
    private String mobnum;
    /**
     * The sex picker writes the same codes into UserInfoWarpBean: 1 for its first option and 0 for
     * its second.
     */
    private int sex;
    private String birthday;
    private String avatar;
    private int daily_check_remind;
    private String outside_token;
    private String access_token;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobnum() {
        return mobnum;
    }

    public void setMobnum(String mobnum) {
        this.mobnum = mobnum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getDaily_check_remind() {
        return daily_check_remind;
    }

    public void setDaily_check_remind(int daily_check_remind) {
        this.daily_check_remind = daily_check_remind;
    }

    public String getOutside_token() {
        return outside_token;
    }

    public void setOutside_token(String outside_token) {
        this.outside_token = outside_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
