/*
 * Pairs one merchant label string with the list of coupons under it. FastFoodCollectTagCouponBean
 * keeps a list of these for its active collected coupons, and both fields stay null until set.
 */
package com.lorvaria.quan.main.fastfood.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FastFoodCollectValidBean implements Serializable {

    private String businessman_str;
    private ArrayList<FastFoodCouponBean> coupon_list;

    public String getBusinessman_str() {
        return businessman_str;
    }

    public void setBusinessman_str(String businessman_str) {
        this.businessman_str = businessman_str;
    }

    public ArrayList<FastFoodCouponBean> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(ArrayList<FastFoodCouponBean> coupon_list) {
        this.coupon_list = coupon_list;
    }
}
