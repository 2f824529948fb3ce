package com.lorvaria.quan.main.collect.event;

import com.lorvaria.quan.business.value.ValueHolder;

/**
 * 收藏事件: 1 开始加载, 2 加载成功, 3 加载失败, 4 开始删除, 5 删除成功, 6 删除失败
 */
public class CollectEvent extends ValueHolder {

    public CollectEvent(int type) {
        super(type);
    }

    public CollectEvent(int type, Object data) {
        super(type, data);
    }
}
