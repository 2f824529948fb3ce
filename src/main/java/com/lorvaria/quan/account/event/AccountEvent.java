package com.lorvaria.quan.account.event;

import com.lorvaria.quan.business.value.ValueHolder;

/**
 * 账号事件：1 登录中，2 登录失败，3 登录成功；5 更新用户信息中，6 更新失败，7 更新成功
 */
public class AccountEvent extends ValueHolder {

    public AccountEvent(int type) {
        super(type);
    }

    public AccountEvent(int type, Object data) {
        super(type, data);
    }
}
