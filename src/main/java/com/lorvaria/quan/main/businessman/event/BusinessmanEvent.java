/*
 * Load state posted on the default EventBus; STATE_ERROR is 1 << 1, which is 2, so the states are
 * the distinct values 1, 2 and 3.
 */
package com.lorvaria.quan.main.businessman.event;

import com.lorvaria.quan.business.value.ValueHolder;

public class BusinessmanEvent extends ValueHolder {

    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 1 << 1;
    public static final int STATE_SUCCESS = 3;

    public BusinessmanEvent() {
        super();
    }

    public BusinessmanEvent(int state) {
        super(state);
    }

    public BusinessmanEvent(int state, Object value) {
        super(state, value);
    }
}
