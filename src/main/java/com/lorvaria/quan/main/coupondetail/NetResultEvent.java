/*
 * Carries results of network actions on EventBus: a type code, optional data and an int extra.
 * Type codes are grouped by action: 1–3 collect, 11–13 like, 21–23 fast-food collect and 24–26 tag
 * collect, each as start, error and success. The one exception is tag collect, whose success is 25
 * and error 26.
 */
package com.lorvaria.quan.main.coupondetail;

import com.lorvaria.quan.business.value.ValueHolder;

public class NetResultEvent extends ValueHolder {

    public static final int TYPE_COLLECT_START = 1;
    public static final int TYPE_COLLECT_ERROR = 2;
    public static final int TYPE_COLLECT_SUCCESS = 3;

    public static final int TYPE_LIKE_START = 11;
    public static final int TYPE_LIKE_ERROR = 12;
    public static final int TYPE_LIKE_SUCCESS = 13;

    public static final int TYPE_FAST_FOOD_COLLECT_START = 21;
    public static final int TYPE_FAST_FOOD_COLLECT_ERROR = 22;
    public static final int TYPE_FAST_FOOD_COLLECT_SUCCESS = 23;
    public static final int TYPE_TAG_COLLECT_START = 24;
    public static final int TYPE_TAG_COLLECT_SUCCESS = 25;

    public static final int TYPE_TAG_COLLECT_ERROR = 26;

    /**
     * Stays 0 unless set through the three-argument constructor or setExtraCode;
     * CouponDetailActivity compares it to its couponId.
     */
    private int extraCode;

    public NetResultEvent() {
        super();

    }

    public NetResultEvent(int code) {
        super(code);
    }

    public NetResultEvent(int code, Object data) {
        super(code, data);
    }

    public NetResultEvent(int code, Object data, int extra){
        super(code, data);
        this.extraCode = extra;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(int extraCode) {
        this.extraCode = extraCode;
    }
}
