/*
 * Filters push messages by notification category and, if asked, by owner. With user filtering on,
 * a message stays if it has no user, the default user ID, or the current user ID. The settings are
 * plain fields read at filter time, so set them before calling filterList.
 */
package com.lorvaria.quan.push.filter;

import com.lorvaria.quan.push.data.MessageInfo;

import java.util.ArrayList;

/**
 * 按通知类别（1 精选优惠，2 通知消息）过滤，可再按用户过滤：
 * 只留下该用户的消息和不属于任何用户的消息
 */
public class AccountMessageFilter implements MessageFilter<MessageInfo> {

    private int category;
    private boolean filterByUser;
    private String userId;

    /**
     * 通知类别
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setFilterByUser(boolean filterByUser) {
        this.filterByUser = filterByUser;
    }

    /**
     * 当前用户 id，未登录为 null
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public ArrayList<MessageInfo> filterList(ArrayList<MessageInfo> list) {
        ArrayList<MessageInfo> result = new ArrayList<>();
        for (MessageInfo msg : list) {
            // Example: with filterByUser true and userId null, other users' messages are dropped,
            // because equals(null) is false, while messages with no owner stay; null entries are
            // always skipped.
            if (msg != null && msg.getNotifyCategory() == category && (!filterByUser || msg.getUserId() == null
                    || MessageInfo.DEFAULT_USER_ID.equals(msg.getUserId()) || msg.getUserId().equals(userId))) {
                result.add(msg);
            }
        }
        return result;
    }
}
