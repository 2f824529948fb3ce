/*
 * Keeps messages that are unread, unhandled and not yet expired, in their input order, in a new
 * list; the input list is left unchanged.
 */
package com.lorvaria.quan.push.filter;

import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.time.TimeFormatter;

import java.util.ArrayList;

/**
 * 还需要通知的消息：未读、未处理且未过期
 */
public class ActiveMessageFilter implements MessageFilter<MessageInfo> {

    @Override
    public ArrayList<MessageInfo> filterList(ArrayList<MessageInfo> list) {
        ArrayList<MessageInfo> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (MessageInfo msg : list) {
            long expireTime = TimeFormatter.getInstance(null).parseDateTime(msg.getExpireTime());
            // An expiry that parses to 0 counts as none; otherwise a message is kept up to and
            // including its expiry millisecond.
            if (!msg.isHasRead() && !msg.isHasHandle() && (expireTime == 0 || now <= expireTime)) {
                result.add(msg);
            }
        }
        return result;
    }
}
