/*
 * Carries one coupon's data as plain fields with getters and setters and no logic of its own.
 * FastFoodCouponPagerAdapter reads the name, price, collected flag, online and offline times and
 * detail image to fill a page. PagerCollectClickListener passes the whole bean to
 * FastFoodCollectStore.toggleCollect. Times and price are kept as strings, so any formatting is
 * done by the code that reads them.
 */
package com.lorvaria.quan.main.fastfood.model;

import java.io.Serializable;
import java.util.List;

public class FastFoodCouponBean implements Serializable{

    private String id;
    private int coupon_tag_id;
    private int couponid;
    private int tagid;
    private String coupon_name;
    /**
     * Used by the pager both as the URL handed to ImageLoader and as the tag on the banner view.
     */
    private String details_img;
    private String icon;
    private String businessman;
    /**
     * The pager shows only the text before the first space, so a value made of a day, a space and
     * a clock time is shown as its day part. It must be non-null when a page is bound.
     */
    private String onlinetime;
    /**
     * Cut at the first space in the same way as onlinetime, and it must also be non-null when a
     * page is bound.
     */
    private String offlinetime;
    /**
     * Shown as is after the price label; it is never parsed as a number.
     */
    private String price;
    private String onlinetime_str;
    private String watch_people_num;
    private String tag_list_json;
    /**
     * Shown as collected only when it equals 1. Any other value, including the default 0, leaves
     * the collect view unchecked.
     */
    private int is_collected;
    private String like_button_action;
    /**
     * Has a wildcard element type, so readers must cast the items themselves.
     */
    private List<?> tag_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCoupon_tag_id() {
        return coupon_tag_id;
    }

    public void setCoupon_tag_id(int coupon_tag_id) {
        this.coupon_tag_id = coupon_tag_id;
    }

    public int getCouponid() {
        return couponid;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }

    public int getTagid() {
        return tagid;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getDetails_img() {
        return details_img;
    }

    public void setDetails_img(String details_img) {
        this.details_img = details_img;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBusinessman() {
        return businessman;
    }

    public void setBusinessman(String businessman) {
        this.businessman = businessman;
    }

    public String getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(String onlinetime) {
        this.onlinetime = onlinetime;
    }

    public String getOfflinetime() {
        return offlinetime;
    }

    public void setOfflinetime(String offlinetime) {
        this.offlinetime = offlinetime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getTag_list_json() {
        return tag_list_json;
    }

    public void setTag_list_json(String tag_list_json) {
        this.tag_list_json = tag_list_json;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public List<?> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<?> tag_list) {
        this.tag_list = tag_list;
    }

    public String getLike_button_action() {
        return like_button_action;
    }

    public void setLike_button_action(String like_button_action) {
        this.like_button_action = like_button_action;
    }
}
