/*
 * Serializable holder for one home page response: banner, icon, coupon and gift-box lists, a
 * content string, the next page number and a new-user reward. Every field is private and reached
 * only through a plain getter and setter, with no checks or copying. top_banner_list, icon_list,
 * bottom_coupon_list and gift_box repeat the keys listed in the class comment; home_html,
 * next_page_no and new_user_box are not in that list. Until a setter runs, the lists, the string
 * and the reward are null and next_page_no is 0.
 */
package com.lorvaria.quan.main.home.data;

import com.lorvaria.quan.main.coupon.data.CouponBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * data: {
 * top_banner_list: [],
 * icon_list: [],
 * bottom_coupon_list: [],
 * gift_box: []
 * }
 */
public class HomeDataBean implements Serializable {
    private ArrayList<HomeBannerBean> top_banner_list;
    private ArrayList<HomeGridBean> icon_list;
    private String home_html;
    // 底部优惠券
    private ArrayList<CouponBean> bottom_coupon_list;
    // 首页礼包
    private ArrayList<HomeGiftBoxBean> gift_box;
    // 下一页页码
    private int next_page_no;
    // 新用户奖励
    private NewUserRewardBean new_user_box;

    /**
     * 顶部Banner数据列表
     */
    public ArrayList<HomeBannerBean> getTop_banner_list() {
        // Returns the stored list itself, so changes a caller makes to it also show up in this
        // bean.
        return top_banner_list;
    }

    public void setTop_banner_list(ArrayList<HomeBannerBean> top_banner_list) {
        this.top_banner_list = top_banner_list;
    }

    /**
     * icon图标列表
     */
    public ArrayList<HomeGridBean> getIcon_list() {
        return icon_list;
    }

    public void setIcon_list(ArrayList<HomeGridBean> icon_list) {
        this.icon_list = icon_list;
    }

    /**
     * 首页的内容
     */
    public void setHome_html(String home_html) {
        this.home_html = home_html;
    }

    public String getHome_html() {
        return home_html;
    }

    /**
     * 底部优惠券列表
     */
    public ArrayList<CouponBean> getBottom_coupon_list() {
        return bottom_coupon_list;
    }

    public void setBottom_coupon_list(ArrayList<CouponBean> bottom_coupon_list) {
        this.bottom_coupon_list = bottom_coupon_list;
    }

    /**
     * 下一页页码
     */
    public int getNext_page_no() {
        // Returns 0 until setNext_page_no has been called.
        return next_page_no;
    }

    /**
     * 首页礼包
     */
    public ArrayList<HomeGiftBoxBean> getGift_box() {
        return gift_box;
    }

    public void setGift_box(ArrayList<HomeGiftBoxBean> gift_box) {
        this.gift_box = gift_box;
    }

    public void setNext_page_no(int next_page_no) {
        this.next_page_no = next_page_no;
    }

    /**
     * 新用户奖励
     */
    public NewUserRewardBean getNew_user_box() {
        // Null until setNew_user_box runs, so callers must handle a response without a reward.
        return new_user_box;
    }

    public void setNew_user_box(NewUserRewardBean new_user_box) {
        this.new_user_box = new_user_box;
    }
}
