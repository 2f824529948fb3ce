/*
 * Holds a user's collected coupons in two groups. Coupons still within their active period are
 * grouped per merchant through FastFoodCollectValidBean. Expired coupons are kept as a flat list
 * of FastFoodCouponBean. Both lists stay null until their setters run.
 */
package com.lorvaria.quan.main.fastfood.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FastFoodCollectTagCouponBean implements Serializable {
    private ArrayList<FastFoodCollectValidBean> efficacious_collected_coupon_list;//     收藏的还在活动期内的入选优惠券
    private ArrayList<FastFoodCouponBean> invalid_collected_coupon_list;     //收藏的已经过了活动时间的优惠券
    /**
     * Starts at -1 when never set, unlike the int fields of the coupon bean, which start at 0.
     */
    private int businessmanid = -1;  //商家id

    public ArrayList<FastFoodCollectValidBean> getEfficacious_collected_coupon_list() {
        return efficacious_collected_coupon_list;
    }

    public void setEfficacious_collected_coupon_list(ArrayList<FastFoodCollectValidBean> efficacious_collected_coupon_list) {
        this.efficacious_collected_coupon_list = efficacious_collected_coupon_list;
    }

    public ArrayList<FastFoodCouponBean> getInvalid_collected_coupon_list() {
        return invalid_collected_coupon_list;
    }

    public void setInvalid_collected_coupon_list(ArrayList<FastFoodCouponBean> invalid_collected_coupon_list) {
        this.invalid_collected_coupon_list = invalid_collected_coupon_list;
    }

    public int getBusinessmanid() {
        return businessmanid;
    }

    public void setBusinessmanid(int businessmanid) {
        this.businessmanid = businessmanid;
    }
}
