/*
 * Decides whether an activity trace is due, sends it through the tracker if so, and then schedules
 * the next check. Nothing happens when the tracker has no store.
 */
package com.rentetec.common.statistics.core;

import com.rentetec.common.statistics.consts.ActiveConstants;

class ActiveTraceCheckTask implements Runnable {
    final EventTracker tracker;

    ActiveTraceCheckTask(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.store != null) {
            long intervalTime = tracker.store.getActiveTraceIntervalTime();
            if (intervalTime <= 0) {
                intervalTime = ActiveConstants.defaultIntervalMillis;
            }
            long nowTime = System.currentTimeMillis();
            long lastActiveTraceTime = tracker.store.getLastActiveTraceTime();

            long nextAlarmTime = lastActiveTraceTime + intervalTime;

            // Example: last=1,000, interval=500, now=1,600 sends now and reschedules at 2,100. At
            // now=1,200 it sends nothing and schedules at 1,500.
            if (nowTime - lastActiveTraceTime >= intervalTime) {
                // 可以发送活跃追踪事件
                tracker.store.setLastActiveTraceTime(nowTime);
                tracker.sendActiveEvent();
                nextAlarmTime = nowTime + intervalTime;
            }
            tracker.scheduleAlarm(nextAlarmTime);
        }
    }
}
