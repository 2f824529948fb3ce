package com.lorvaria.quan.main.coupondetail;

import com.lorvaria.quan.business.value.ValueHolder;

public class NetResultEvent extends ValueHolder {

    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_EMPTY = 3;

    public static final int TYPE_BOTTOM_DATA = 11;
    public static final int TYPE_DETAIL_DATA = 12;
    public static final int TYPE_TIMEOUT = 13;

    public static final int TYPE_LOAD_START = 21;
    public static final int TYPE_LOAD_END = 22;
    public static final int TYPE_SHARE = 23;
    public static final int TYPE_BACK = 24;
    public static final int TYPE_PAGE_CHANGE = 25;

    public static final int TYPE_OTHER = 26;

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
