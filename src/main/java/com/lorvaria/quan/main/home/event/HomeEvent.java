/*
 * Home-page event that carries a type code, numbered as in the class comment, and optional data
 * through ValueHolder.
 */
package com.lorvaria.quan.main.home.event;

import com.lorvaria.quan.business.value.ValueHolder;

/**
 * 首页事件: 1 开始加载, 2 加载失败, 3 加载成功, 4 启动页结束, 5 引导页结束(新用户)
 */
public class HomeEvent extends ValueHolder {

    public HomeEvent(int type) {
        super(type);
    }

    public HomeEvent(int type, Object data) {
        super(type, data);
    }
}
