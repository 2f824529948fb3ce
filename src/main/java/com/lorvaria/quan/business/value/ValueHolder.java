/*
 * Event base class that pairs an int type code with an optional data payload. The no-argument
 * constructor leaves type at 0 and data null, and neither can change after construction.
 */
package com.lorvaria.quan.business.value;

/**
 * 事件基类: 一个类型码和附带的数据
 */
public class ValueHolder {

    private int type;

    private Object data;

    public ValueHolder() {
    }

    public ValueHolder(int type) {
        this.type = type;
    }

    public ValueHolder(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
