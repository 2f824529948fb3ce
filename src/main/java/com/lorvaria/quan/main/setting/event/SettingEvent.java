/*
 * Settings-page event whose type code follows the class comment; for types 2 and 4 its data
 * carries a cache size.
 */
package com.lorvaria.quan.main.setting.event;

import com.lorvaria.quan.business.value.ValueHolder;

/**
 * 设置页事件: 1 开始计算缓存, 2 缓存大小, 3 开始清理缓存, 4 清理完成(剩余大小)
 */
public class SettingEvent extends ValueHolder {

    public SettingEvent(int type) {
        super(type);
    }

    public SettingEvent(int type, Object data) {
        super(type, data);
    }
}
