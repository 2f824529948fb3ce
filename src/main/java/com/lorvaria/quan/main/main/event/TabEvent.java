/*
 * Event that carries a tab-load stage code (start, success or error) in its value, with optional
 * data such as an error.
 */
package com.lorvaria.quan.main.main.event;

import com.lorvaria.quan.business.value.ValueHolder;

public class TabEvent extends ValueHolder {
    public static final int TYPE_START = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_ERROR = 3;

    public TabEvent() {
    }

    public TabEvent(int value) {
        super(value);
    }

    public TabEvent(int value, Object data) {
        super(value, data);
    }
}
