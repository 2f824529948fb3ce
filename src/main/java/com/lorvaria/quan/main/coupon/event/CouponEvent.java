/*
 * Event object that CouponModel and its Volley listeners post on the default EventBus to report
 * the loading, loaded and error states of each coupon request. The action code travels through the
 * ValueHolder superclass, as does an optional payload such as a parsed bean or the failure. The
 * extra fields carry a tag id or a request path, so a subscriber can tell which tab or list a
 * result belongs to. All action codes below are distinct values, so subscribers can switch on
 * them.
 */
package com.lorvaria.quan.main.coupon.event;

import com.lorvaria.quan.business.value.ValueHolder;

public class CouponEvent extends ValueHolder {
    public final static int TYPES_LOADING = 0x01;
    public final static int TYPES_ERROR = 0x02;
    public final static int TYPES_LOADED = 0x03;

    public final static int TAG_COUPONS_LOADING = 0x04;
    public final static int TAG_COUPONS_ERROR = 0x05;
    public final static int TAG_COUPONS_LOADED = 0x06;
    public final static int TAB_SELECTED = 0x07;

    public final static int BUSINESSMEN_LOADING = 0x08;
    public final static int BUSINESSMEN_LOADED = 0x0A;
    public final static int BUSINESSMEN_ERROR = 0x09;

    public final static int COUPON_LIST_LOADING = 0x0B;
    public final static int COUPON_LIST_LOADED = 0x0C;
    public final static int COUPON_LIST_ERROR = 0x0D;

    public final static int SHOW_COUPON_PAGER = 0x0F;

    public final static int TAG_BUSINESSMAN_LOADING = 0x15;
    public final static int TAG_BUSINESSMAN_ERROR = 0x16;
    public final static int TAG_BUSINESSMAN_LOADED = 0x17;

    //清空失效的收藏
    public final static int CLEAR_INVALID_STARTED = 0x1F;
    public final static int CLEAR_INVALID_ERROR = 0x20;
    public final static int CLEAR_INVALID_DONE = 0x21;

    public final static int PATH_COUPONS_LOADING = 0x29;
    public final static int PATH_COUPONS_ERROR = 0x2A;
    public final static int COLLECTED_COUPONS_LOADED = 0x2B;

    //列表分页数据
    public final static int PAGED_COUPONS_LOADING = 0x19;
    public final static int PAGED_COUPONS_ERROR = 0x1A;
    public final static int PAGED_COUPONS_LOADED = 0x1B;

    /**
     * Tag id for tag-based requests, set by the int-taking constructors; stays 0 when none is
     * given.
     */
    private int extraInt;
    /**
     * Request path for path-based list requests; null when the request had no path.
     */
    private String extraString;
    /**
     * Filled only by the (action, int, String) constructor or its setter; none of the shown posts
     * set it.
     */
    private String extraText;

    public CouponEvent() {
    }

    public CouponEvent(int action) {
        super(action);
    }

    public CouponEvent(int action, int extraInt) {
        super(action);
        this.extraInt = extraInt;
    }

    /**
     * Java picks this overload over (int, Object) for any argument typed String, even a null one,
     * so a path passed this way lands in extraString and not in the ValueHolder value.
     */
    public CouponEvent(int action, String extraString) {
        super(action);
        this.extraString = extraString;
    }

    /**
     * Payload goes to the superclass; extraInt stays 0 and both strings stay null.
     */
    public CouponEvent(int action, Object value) {
        super(action, value);
    }

    public CouponEvent(int action, Object value, int extraInt) {
        super(action, value);
        this.extraInt = extraInt;
    }

    public CouponEvent(int action, Object value, String extraString) {
        super(action, value);
        this.extraString = extraString;
    }

    public CouponEvent(int action, int extraInt , String extraText) {
        super(action);
        this.extraInt = extraInt;
        this.extraText = extraText;


    }

    public int getExtraInt() {
        return extraInt;
    }

    public String getExtraString() {
        return extraString;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    public void setExtraInt(int extraInt) {
        this.extraInt = extraInt;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }
}
