/*
 * Holds one tab's name, id, position, image and action as plain serializable fields, each with a
 * getter and setter that store and return values unchanged.
 */
package com.lorvaria.quan.main.coupon.data;

import java.io.Serializable;

public class CouponTabBean implements Serializable {

    private String tag_name;
    private int tagid;
    /**
     * Position of the tab, kept as given; nothing here checks it against tagid or other tabs, and
     * it defaults to 0.
     */
    private int tag_index;
    private String tag_img;
    private String action;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public int getTagid() {
        return tagid;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public int getTag_index() {
        return tag_index;
    }

    public void setTag_index(int tag_index) {
        this.tag_index = tag_index;
    }

    public String getTag_img() {
        return tag_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
