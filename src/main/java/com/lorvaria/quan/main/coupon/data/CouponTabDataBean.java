/*
 * Holds one page of coupon data as plain serializable fields with no logic: an HTML string, the
 * CouponBean list and the next page number.
 */
package com.lorvaria.quan.main.coupon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponTabDataBean implements Serializable {

    private String inner_html;
    private ArrayList<CouponBean> coupon_list;
    /**
     * Defaults to 0 when never set; the bean neither computes nor checks it.
     */
    private int next_page_no;

    public String getInner_html() {
        return inner_html;
    }

    public void setInner_html(String inner_html) {
        this.inner_html = inner_html;
    }

    public ArrayList<CouponBean> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(ArrayList<CouponBean> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public int getNext_page_no() {
        return next_page_no;
    }

    public void setNext_page_no(int next_page_no) {
        this.next_page_no = next_page_no;
    }

}
