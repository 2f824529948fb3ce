/*
 * Keeps the daily reminder settings, one entry per notification type, as JSON in NotifyDataStore,
 * with a repeating alarm for each open entry. The first getInstance call loads the stored list and
 * re-arms its alarms. updateNotify then adds, merges or removes one entry, saves the whole list
 * and re-arms that type. Each alarm sends NotifyReceiver an ACTION_NOTIFY broadcast carrying the
 * bean as JSON.
 */
package com.lorvaria.quan.main.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.main.notify.data.NotifyBean;
import com.lorvaria.quan.main.notify.data.NotifyDataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotifyScheduler {
    private final NotifyDataStore store;
    private final Context appContext;
    private static NotifyScheduler instance;

    private NotifyScheduler(Context context) {
        appContext = context.getApplicationContext();
        store = new NotifyDataStore(appContext);
        loadFromStore();
    }

    public static NotifyScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyScheduler.class) {
                if (instance == null) {
                    instance = new NotifyScheduler(context);
                }
            }
        }
        return instance;
    }

    private List<NotifyBean> notifyList;
    private void loadFromStore() {
        try {
            // A missing or unparsable stored value leaves notifyList null, and updateNotify later
            // replaces it with an empty list.
            notifyList = JSON.parseObject(store.getData(), new NotifyListTypeReference(this));
        } catch (Exception e) {
        }

        if (notifyList == null || notifyList.size() == 0)
            return;

        for (NotifyBean notifyBean : notifyList) {
            // 推送闹钟
            scheduleAlarm(notifyBean);
        }
    }

    /**
     * 设置推送闹钟，每天执行一次；先取消旧闹钟，仅当通知开启时重新设置。
     */
    private void scheduleAlarm(NotifyBean notifyBean) {
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so cancelling with this fresh intent removes any
        // earlier alarm for the same type even if its bean JSON differs; a closed bean stops after
        // that cancel.
        PendingIntent pendingIntent = createNotifyIntent(appContext, notifyBean);
        if (pendingIntent == null)
            return;

        // 每次重新设置一次闹钟定时
        alarmManager.cancel(pendingIntent);

        String time = notifyBean.getTime();
        // Without a usable time the reminder fires at 18:00. Otherwise the time is split on the
        // separator and its parts are read as hour and minute, so parts 20 and 30 give 20:30 and a
        // lone hour part gives minute 0.
        if (notifyBean.getOpen() == 1) {
            int hour = 18;
            int minute = 0;
            if (!TextUtils.isEmpty(time) && time.contains(NotifyConstants.SEPARATOR)) {
                String[] timeArr = time.split(NotifyConstants.SEPARATOR);
                hour = Integer.valueOf(timeArr[0]);
                minute = timeArr.length > 1 ? Integer.valueOf(timeArr[1]) : 0;
            }

            long currentTimeMillis = System.currentTimeMillis();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            long alarmTime = calendar.getTimeInMillis();
            // A time that has already passed today moves to tomorrow: at 19:00 with an 18:00
            // target the first alarm is tomorrow at 18:00, while at 17:00 it is today.
            if (currentTimeMillis > alarmTime) {
                calendar.add(Calendar.DATE, 1);
                alarmTime = calendar.getTimeInMillis();
            }

            // 每天任务提醒定时器，间隔时间为一天
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    private PendingIntent createNotifyIntent(Context context, NotifyBean bean) {
        if (bean == null)
            return null;

        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.setAction(NotifyConstants.ActionKeys.ACTION_NOTIFY);
        // The bean is frozen into the extra at scheduling time, so later edits reach the
        // notification only after the alarm is set again.
        intent.putExtra(NotifyConstants.IntentExtraKeys.KEY_EXTRA_DATA, JSON.toJSONString(bean));
        return PendingIntent.getBroadcast(context, bean.getType(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public synchronized void updateNotify(NotifyBean bean) {
        if (bean == null)
            return;

        if (notifyList == null) {
            notifyList = new ArrayList<>();
        }

        // Entries are matched by type alone, so a bean with a known type updates that entry
        // instead of adding a duplicate.
        int existIndex = indexOfNotify(notifyList, bean);
        if (existIndex == -1) {
            // A closed bean with an unknown type is ignored: nothing is stored and no alarm is
            // touched.
            if (bean.getOpen() == 1) {
                // 新增通知
                notifyList.add(bean);
                store.setData(JSON.toJSONString(notifyList));
                scheduleAlarm(bean);
            }
        } else {
            NotifyBean existBean = notifyList.get(existIndex);

            // Only non-empty fields overwrite the stored entry, so an update carrying only a new
            // time keeps the old title, subtitle and action.
            if (bean.getOpen() == 1) {
                // 更新通知信息
                if (!TextUtils.isEmpty(bean.getTitle()))
                    existBean.setTitle(bean.getTitle());

                if (!TextUtils.isEmpty(bean.getSubtitle()))
                    existBean.setSubtitle(bean.getSubtitle());

                if (!TextUtils.isEmpty(bean.getAction()))
                    existBean.setAction(bean.getAction());

                if (!TextUtils.isEmpty(bean.getTime()))
                    existBean.setTime(bean.getTime());
            } else {
                // 删除通知信息
                notifyList.remove(existIndex);
            }

            store.setData(JSON.toJSONString(notifyList));

            // For a closed bean the incoming one is enough, since scheduleAlarm only needs its
            // type to cancel and then skips rescheduling.
            scheduleAlarm(bean.getOpen() == 1 ? existBean : bean);
        }
    }

    /**
     * 获取通知Type所处的index
     * @return 返回-1为不存在，返回其他为存在且对应list中的index
     */
    private int indexOfNotify(List<NotifyBean> list, NotifyBean bean) {
        if (list == null || list.size() == 0 || bean == null)
            return -1;

        for (int index = 0; index < list.size(); index++) {
            NotifyBean tempBean = list.get(index);
            if (tempBean.getType() == bean.getType()) {
                return index;
            }
        }

        return -1;
    }
}
