/*
 * Holds one coupon entry as plain fields, each with a getter and setter and no logic or
 * validation, so every setter stores its argument as given, null included. It implements
 * Serializable, so Java serialization writes all its fields, including the tag_list ArrayList and
 * whatever it holds.
 */
package com.lorvaria.quan.main.coupon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponBean implements Serializable {

    private String coupon_name;
    /**
     * Numeric id that defaults to 0 when never set, while the String fields default to null.
     */
    private int couponid;
    private String businessman;
    private String icon;
    private String onlinetime_str;
    /**
     * Count of watchers kept as text, so no number parsing or range check happens here.
     */
    private String watch_people_num;
    /**
     * Stored and returned by reference with no copy, so changes made through the getter's result
     * show up in this bean.
     */
    private ArrayList<CouponTagBean> tag_list;
    private String action;

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public int getCouponid() {
        return couponid;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }

    public String getBusinessman() {
        return businessman;
    }

    public void setBusinessman(String businessman) {
        this.businessman = businessman;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOnlinetime_str() {
        return onlinetime_str;
    }

    public void setOnlinetime_str(String onlinetime_str) {
        this.onlinetime_str = onlinetime_str;
    }

    public String getWatch_people_num() {
        return watch_people_num;
    }

    public void setWatch_people_num(String watch_people_num) {
        this.watch_people_num = watch_people_num;
    }

    public ArrayList<CouponTagBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<CouponTagBean> tag_list) {
        this.tag_list = tag_list;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
