/*
 * Stores analytics events in a SQLite "event" table and keeps the SDK's settings. Each row moves
 * through three statuses: 1 for waiting, 2 for uploading and 3 for uploaded. fillEventBean stamps
 * a new event with status 1 and device details, and insertEvent stores it. The query methods pick
 * rows to send, updateEventStatus moves a batch to a new status, and deleteUploadedEvents purges
 * status-3 rows. Each database method opens the database through the helper and closes it before
 * returning. The setting getters load from one SharedPreferences file only while the in-memory
 * field is empty, and the setters update the field at once and queue the disk write on
 * WorkThreadExecutor.
 */
package com.rentetec.common.statistics.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.rentetec.common.statistics.consts.ActiveConstants;
import com.rentetec.common.statistics.consts.StorageConstants;
import com.rentetec.common.statistics.thread.WorkThreadExecutor;
import com.rentetec.common.statistics.util.DeviceInfoHelper;
import com.rentetec.common.statistics.util.FileUtils;
import com.rentetec.common.statistics.util.TimeHelper;
import com.rentetec.common.statistics.data.EventBean;
import com.rentetec.common.statistics.data.EventBeanMapper;
import com.rentetec.common.statistics.data.EventDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 事件的存取，本地和缓存真实情况操作类
 */
public class EventStore {
    /**
     * Package-private so the persistence tasks in this package can reach the preference file and
     * the cache path through this store.
     */
    Context context;
    private EventDbHelper dbHelper;
    private String uploadUrl;
    private String referrer;
    private String userCreateTimeUrl;
    private String userCreateTime;
    private JSONObject activeTracePhead;
    /**
     * Zero means not yet loaded, so a stored value of 0 causes a fresh preference read on every
     * get.
     */
    private long activeTraceIntervalTime;
    private long lastActiveTraceTime;

    public EventStore(Context context) {
        this.context = context;
        dbHelper = new EventDbHelper(context);
    }

    /**
     * Prepares a bean before it is stored and does nothing when the bean or context is null. The
     * referrer and user creation time come from this store's lazy getters, so they may read
     * preferences or the cache file on the calling thread.
     */
    public void fillEventBean(EventBean eventBean) {
        if (eventBean != null && context != null) {
            // status: 1 = waiting to upload
            eventBean.setStatus(1);
            // eventtime
            eventBean.setEventTime(TimeHelper.getNowMillis());
            // deviceid
            eventBean.setDeviceId(DeviceInfoHelper.getDeviceId(context));
            // macaddress
            eventBean.setMacAddress(DeviceInfoHelper.getMacAddress(context));
            // devicemodel
            eventBean.setDeviceModel(Build.MODEL);
            // os version
            eventBean.setOsVersion(Build.VERSION.RELEASE + "-" + Build.VERSION.SDK_INT);
            // network type
            eventBean.setNetworkType(DeviceInfoHelper.getNetworkType(context));
            // carrier
            eventBean.setCarrier(DeviceInfoHelper.getCarrier(context));
            // screen width
            eventBean.setScreenWidth(DeviceInfoHelper.getScreenWidth());
            // screen height
            eventBean.setScreenHeight(DeviceInfoHelper.getScreenHeight());
            // current language
            eventBean.setLanguage(DeviceInfoHelper.getLanguage(context));
            // device identifier
            eventBean.setDeviceIdentifier(DeviceInfoHelper.getDeviceId(context));
            // package name
            eventBean.setPackageName(context.getPackageName());
            // app version
            eventBean.setAppVersion(DeviceInfoHelper.getAppVersion(context));
            // locale
            eventBean.setLocale(DeviceInfoHelper.getLocale(context));
            // referrer
            eventBean.setReferrer(getReferrer());
            // sim operator
            eventBean.setSimOperator(DeviceInfoHelper.getSimOperator(context));

            eventBean.setUserCreateTime(getUserCreateTime());
        }
    }

    /**
     * Writes one row and does nothing for a null bean. lastModifyTime is stamped here so
     * queryTimedOutEvents can later measure how long a row has kept its status.
     */
    public void insertEvent(EventBean eventBean) {
        if (eventBean != null && dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = EventBeanMapper.toContentValues(eventBean);
            values.put("lastModifyTime", TimeHelper.getNowMillis());
            db.insert("event", null, values);
            db.close();
        }
    }

    /**
     * Returns every status-1 row. When no row matches or dbHelper is null it returns null, not an
     * empty list, so callers must check for both.
     */
    public ArrayList<EventBean> queryWaitingEvents() {
        ArrayList<EventBean> events = null;
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            // 1 = waiting to upload
            String where = "event_status=1";

            Cursor cursor = db.query("event", null, where, null, null, null, null);

            // moveToFirst returns false on an empty result, which leaves events null.
            if (cursor.moveToFirst()) {
                events = new ArrayList<EventBean>();
                do {
                    EventBean bean = EventBeanMapper.fromCursor(cursor);
                    events.add(bean);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        return events;
    }

    /**
     * Selects rows still in status 2 whose lastModifyTime is at least one hour old, so a batch
     * whose upload never reported back is sent again. Returns null when none match.
     */
    public ArrayList<EventBean> queryTimedOutEvents() {
        ArrayList<EventBean> events = null;
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Calendar cal = Calendar.getInstance();
            long nowTime = cal.getTimeInMillis();
            // Worked example: at now = 10,000,000 ms the cutoff is 6,400,000. A row last modified
            // at 6,000,000 is selected and one at 7,000,000 is not.
            cal.setTimeInMillis(nowTime - 60 * 60 * 1000); // 1 hour before
            // 2 = uploading
            String where = "event_status=2 and " + "lastModifyTime<="
                    + cal.getTimeInMillis();

            Cursor cursor = db.query("event", null, where, null, null, null, null);

            if (cursor.moveToFirst()) {
                events = new ArrayList<EventBean>();
                do {
                    EventBean bean = EventBeanMapper.fromCursor(cursor);
                    events.add(bean);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        return events;
    }


    /**
     * Moves a whole batch to the given status in one UPDATE, then copies the status onto the beans
     * so the in-memory copies match the table. A null or empty list does nothing, which also keeps
     * the IN clause from being empty.
     */
    public void updateEventStatus(ArrayList<EventBean> events, int status) {
        if (dbHelper != null && events != null && !events.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("event_status", status);
            // Refreshing lastModifyTime restarts the one-hour timeout each time a batch enters
            // status 2.
            values.put("lastModifyTime", TimeHelper.getNowMillis());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuffer sbId = new StringBuffer();
            for (EventBean e : events) {
                // Builds a comma-separated id list, so ids 4, 7 and 9 give "id in (4,7,9)".
                if (sbId.length() <= 0) {
                    sbId.append(e.getId());
                } else {
                    sbId.append(",").append(e.getId());
                }
            }
            String where = "id in (" + sbId.toString() + ")";
            db.update("event", values, where, null);
            for (EventBean e : events) {
                e.setStatus(status);
            }
            db.close();
        }
    }

    /**
     * Removes only status-3 rows, so events still waiting or uploading stay in the table.
     */
    public void deleteUploadedEvents() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // 3 = uploaded
            String where = "event_status=3";
            db.delete("event", where, null);
            db.close();
        }
    }

    /**
     * Reads the preference only while the field is null or empty. Returns null when neither the
     * field nor the preference holds a value.
     */
    public String getUploadUrl() {
        if (uploadUrl == null || TextUtils.isEmpty(uploadUrl)) {
            SharedPreferences sp = context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    context.MODE_PRIVATE);
            this.uploadUrl = sp.getString(StorageConstants.PrefKeys.uploadUrlKey, null);
        }
        return uploadUrl;
    }

    /**
     * The field is set before the background write runs, so later getters see the new value at
     * once.
     */
    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        WorkThreadExecutor.execute(new SetUploadUrlTask(this, uploadUrl));
    }

    public String getReferrer() {
        if (referrer == null || TextUtils.isEmpty(referrer)) {
            SharedPreferences sp = context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    context.MODE_PRIVATE);
            this.referrer = sp.getString(StorageConstants.PrefKeys.referrerKey, null);
        }
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
        WorkThreadExecutor.execute(new SetReferrerTask(this, referrer));
    }

    public String getUserCreateTimeUrl() {
        if (userCreateTimeUrl == null || TextUtils.isEmpty(userCreateTimeUrl)) {
            SharedPreferences sp = context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    context.MODE_PRIVATE);
            this.userCreateTimeUrl = sp.getString(StorageConstants.PrefKeys.userCreateTimeUrlKey, null);
        }
        return userCreateTimeUrl;
    }

    public void setUserCreateTimeUrl(String userCreateTimeUrl) {
        this.userCreateTimeUrl = userCreateTimeUrl;
        WorkThreadExecutor.execute(new SetUserCreateTimeUrlTask(this, userCreateTimeUrl));
    }

    /**
     * Looks in three places in order: the field, the preference, then the cache file. When only
     * the file holds a value, it is copied back into the preference so later reads stop there.
     */
    public String getUserCreateTime() {
        if (userCreateTime == null || TextUtils.isEmpty(userCreateTime)) {
            SharedPreferences sp = context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    context.MODE_PRIVATE);
            this.userCreateTime = sp.getString(StorageConstants.PrefKeys.userCreateTimeKey, null);
        }
        if (userCreateTime == null || TextUtils.isEmpty(userCreateTime)) {
            this.userCreateTime = FileUtils.readFile(getCacheFilePath(context));
            if (userCreateTime != null && !TextUtils.isEmpty(userCreateTime)) {
                SharedPreferences sp = context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                        context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(StorageConstants.PrefKeys.userCreateTimeKey, userCreateTime);
                editor.commit();
            }
        }
        return userCreateTime;
    }

    public void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
        WorkThreadExecutor.execute(new SetUserCreateTimeTask(this, userCreateTime));
    }

    /**
     * The path is the directory constant followed by the package name and ".txt".
     * SetUserCreateTimeTask writes to the same file.
     */
    String getCacheFilePath(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(StorageConstants.StoragePaths.statisticsOverseaDirSlash).append(context.getPackageName())
                .append(".txt");
        return sb.toString();
    }

    /**
     * Formats the current instant as 24-hour wall-clock time in GMT+8; for example, epoch 0 gives
     * "1970-01-01 08:00:00".
     */
    public String formatCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        Calendar utcCal = Calendar.getInstance();
        utcCal.clear();
        utcCal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        utcCal.setTimeInMillis(calendar.getTimeInMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The output zone comes from the formatter's time zone; the calendar only carries the
        // instant.
        formatter.setTimeZone(utcCal.getTimeZone());
        return formatter.format(utcCal.getTime());
    }

    /**
     * A zero field triggers the read, and a missing preference also yields 0.
     */
    public long getLastActiveTraceTime() {
        if (lastActiveTraceTime == 0) {
            SharedPreferences sp = context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            this.lastActiveTraceTime = sp.getLong(ActiveConstants.ActiveKeys.lastActiveTraceTimeKey, 0);
        }
        return lastActiveTraceTime;
    }

    public void setLastActiveTraceTime(long lastActiveTraceTime) {
        this.lastActiveTraceTime = lastActiveTraceTime;
        WorkThreadExecutor.execute(new SetLastActiveTraceTimeTask(this, lastActiveTraceTime));
    }

    /**
     * Parses the stored JSON only while the field is null. If the preference is missing or is not
     * valid JSON, the exception is caught and null is returned, so the next call tries again.
     */
    public JSONObject getActiveTracePhead() {
        if (activeTracePhead == null) {
            SharedPreferences sp = context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            String pheadString = sp.getString(ActiveConstants.ActiveKeys.activeTracePheadKey, null);
            try {
                this.activeTracePhead = new JSONObject(pheadString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return activeTracePhead;
    }

    public void setActiveTracePhead(JSONObject activeTracePhead) {
        this.activeTracePhead = activeTracePhead;
        WorkThreadExecutor.execute(new SetActiveTracePheadTask(this, activeTracePhead));
    }

    /**
     * As with the last trace time, 0 means unset and causes a fresh read.
     */
    public long getActiveTraceIntervalTime() {
        if (activeTraceIntervalTime == 0) {
            SharedPreferences sp = context.getSharedPreferences(StorageConstants.PrefsName.prefsName,
                    Context.MODE_PRIVATE);
            activeTraceIntervalTime = sp.getLong(ActiveConstants.ActiveKeys.activeTraceIntervalKey, 0);
        }
        return activeTraceIntervalTime;
    }

    public void setActiveTraceIntervalTime(long activeTraceIntervalTime) {
        this.activeTraceIntervalTime = activeTraceIntervalTime;
        WorkThreadExecutor.execute(new SetActiveTraceIntervalTask(this, activeTraceIntervalTime));
    }
}
