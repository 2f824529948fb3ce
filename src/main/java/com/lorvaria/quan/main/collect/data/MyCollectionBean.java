/*
 * Groups a user's collected coupons into two lists, still valid and invalid, as one serializable
 * response bean with plain accessors.
 */
package com.lorvaria.quan.main.collect.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的收藏列表实体类
 *
 */
public class MyCollectionBean implements Serializable {

    private ArrayList<CollectCouponBean> efficacious_collected_coupon_list;    //有效优惠券
    /**
     * Either list stays null until it is set; no accessor here substitutes an empty list, so
     * callers must check before iterating.
     */
    private ArrayList<CollectCouponBean> invalid_collected_coupon_list;         //失效优惠券

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<CollectCouponBean> getEfficacious_collected_coupon_list() {
        return efficacious_collected_coupon_list;
    }

    public void setEfficacious_collected_coupon_list(ArrayList<CollectCouponBean> efficacious_collected_coupon_list) {
        this.efficacious_collected_coupon_list = efficacious_collected_coupon_list;
    }

    public ArrayList<CollectCouponBean> getInvalid_collected_coupon_list() {
        return invalid_collected_coupon_list;
    }

    public void setInvalid_collected_coupon_list(ArrayList<CollectCouponBean> invalid_collected_coupon_list) {
        this.invalid_collected_coupon_list = invalid_collected_coupon_list;
    }
}
