/*
 * Holds one collected coupon as a serializable bean of plain getters and setters, with no logic of
 * its own. Most fields carry server data kept as strings, while isSelect and isInvalid are view
 * state. CollectItemView.bindCoupon reads these two to choose the checkbox state and whether the
 * invalid marker and the action button are shown.
 */
package com.lorvaria.quan.main.collect.data;

import com.lorvaria.quan.main.coupon.data.CouponTagBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏券实体类
 *
 */
public class CollectCouponBean implements Serializable {

    private int couponid;           //优惠券Id
    private int tagid;                //优惠券Tag Id
    private String coupon_name;    //优惠券名称
    /**
     * Passed as the image URI to the image loader; a null or empty value shows the placeholder
     * drawable.
     */
    private String icon;      //优惠券图标
    private String businessman;     //商家名称
    private String onlinetime;      //上架时间
    private String offlinetime;      //下架时间
    private String price;           //优惠券优惠金额
    private String activity_time;  //活动时间
    private String action;          //按钮状态
    private String like_button_action;  //点赞状态
    /**
     * May be null, in which case bindCoupon hides every tag view; at most three tags are shown,
     * one per tag view in the row.
     */
    private ArrayList<CouponTagBean> tag_list; //优惠券标签
    private String watch_people_num;             //浏览次数
    /**
     * bindCoupon hides the whole time row when this is null or empty, so leave it empty to hide
     * the row.
     */
    private String onlinetime_str;      //上架时间

    /**
     * Only read by bindCoupon in edit mode, where it sets the checkbox; outside edit mode its
     * value has no visible effect.
     */
    private boolean isSelect;       //是否选中
    /**
     * When true the row shows the invalid marker and the action button; when false both are
     * hidden.
     */
    private boolean isInvalid;       //是否失效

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

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLike_button_action() {
        return like_button_action;
    }

    public void setLike_button_action(String like_button_action) {
        this.like_button_action = like_button_action;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }
}
