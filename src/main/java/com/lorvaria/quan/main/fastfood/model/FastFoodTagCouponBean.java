/*
 * Holds one page of coupons for a tag together with the page number to request next. The list
 * stays null and the page number stays 0 until they are set.
 */
package com.lorvaria.quan.main.fastfood.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FastFoodTagCouponBean implements Serializable{
    private ArrayList<FastFoodCouponBean> coupon_list;
    private int next_page_no;

    public ArrayList<FastFoodCouponBean> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(ArrayList<FastFoodCouponBean> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public int getNext_page_no() {
        return next_page_no;
    }

    public void setNext_page_no(int next_page_no) {
        this.next_page_no = next_page_no;
    }

}
