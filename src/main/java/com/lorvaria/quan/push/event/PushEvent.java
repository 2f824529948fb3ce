package com.lorvaria.quan.push.event;

import com.lorvaria.quan.business.value.ValueHolder;

/**
 * 推送事件：1/2/3 上传 ClientID 中/成功/失败；4 收到新消息；5/6/7 加载消息中/成功/失败；
 * 8/9/10 删除消息中/成功/失败；11/12/13 更新消息中/成功/失败
 */
public class PushEvent extends ValueHolder {

    public PushEvent(int type) {
        super(type);
    }

    public PushEvent(int type, Object data) {
        super(type, data);
    }
}
