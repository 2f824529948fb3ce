/*
 * Converts EventBean objects to upload JSON and to event-table rows, and builds them back from
 * rows. JSON keys and column names are the same lowercase words, but the two forms differ. JSON
 * carries extra as a nested object and leaves out id and status, while rows carry extra as text
 * and add event_status. fromCursor reverses toContentValues and also reads back the row id.
 */
package com.rentetec.common.statistics.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件与 JSON(上传)、数据库行(event 表)之间的转换
 */
public class EventBeanMapper {

    /**
     * Builds one object per event. Android's JSONObject.put drops a key whose value is null, so an
     * event with no carrier, for example, is uploaded with no carrier key at all rather than a
     * null value.
     */
    public static JSONObject toJsonObject(EventBean bean) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventtype", bean.getEventType());
            json.put("extra", bean.getExtra());
            json.put("eventtime", bean.getEventTime());
            json.put("deviceid", bean.getDeviceId());
            json.put("macaddress", bean.getMacAddress());
            json.put("devicemodel", bean.getDeviceModel());
            json.put("osversion", bean.getOsVersion());
            json.put("networktype", bean.getNetworkType());
            json.put("carrier", bean.getCarrier());
            json.put("screenwidth", bean.getScreenWidth());
            json.put("screenheight", bean.getScreenHeight());
            json.put("language", bean.getLanguage());
            json.put("deviceidentifier", bean.getDeviceIdentifier());
            json.put("packagename", bean.getPackageName());
            json.put("appversion", bean.getAppVersion());
            json.put("locale", bean.getLocale());
            json.put("referrer", bean.getReferrer());
            json.put("simoperator", bean.getSimOperator());
            json.put("usercreatetime", bean.getUserCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Keeps the list order; an empty list yields an empty array, and a null list throws on
     * iteration.
     */
    public static JSONArray toJsonArray(ArrayList<EventBean> events) {
        JSONArray array = new JSONArray();
        for (EventBean bean : events) {
            array.put(toJsonObject(bean));
        }
        return array;
    }

    /** 入库的列: id、lastModifyTime 之外的每个字段 */
    public static ContentValues toContentValues(EventBean bean) {
        ContentValues values = new ContentValues();
        values.put("event_status", bean.getStatus());
        values.put("eventtype", bean.getEventType());
        // Extra is stored as its JSON text so that fromCursor can parse it back; a null extra
        // stays SQL NULL.
        values.put("extra", bean.getExtra() == null ? null : bean.getExtra().toString());
        values.put("eventtime", bean.getEventTime());
        values.put("deviceid", bean.getDeviceId());
        values.put("macaddress", bean.getMacAddress());
        values.put("devicemodel", bean.getDeviceModel());
        values.put("osversion", bean.getOsVersion());
        values.put("networktype", bean.getNetworkType());
        values.put("carrier", bean.getCarrier());
        values.put("screenwidth", bean.getScreenWidth());
        values.put("screenheight", bean.getScreenHeight());
        values.put("language", bean.getLanguage());
        values.put("deviceidentifier", bean.getDeviceIdentifier());
        values.put("packagename", bean.getPackageName());
        values.put("appversion", bean.getAppVersion());
        values.put("locale", bean.getLocale());
        values.put("referrer", bean.getReferrer());
        values.put("simoperator", bean.getSimOperator());
        values.put("usercreatetime", bean.getUserCreateTime());
        return values;
    }

    /**
     * Reads the row the cursor is on now; the caller moves and closes the cursor. The query must
     * return every column named here, including id, since each lookup goes through getColumnIndex.
     * lastModifyTime is not read.
     */
    public static EventBean fromCursor(Cursor cursor) {
        EventBean bean = new EventBean();
        bean.setId(cursor.getLong(cursor.getColumnIndex("id")));
        bean.setStatus(cursor.getInt(cursor.getColumnIndex("event_status")));
        bean.setEventType(cursor.getString(cursor.getColumnIndex("eventtype")));
        String extra = cursor.getString(cursor.getColumnIndex("extra"));
        // A NULL column gives a null extra; text that is not valid JSON is logged and also leaves
        // extra null, and the remaining columns are still read.
        try {
            bean.setExtra(extra == null ? null : new JSONObject(extra));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setEventTime(cursor.getLong(cursor.getColumnIndex("eventtime")));
        bean.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceid")));
        bean.setMacAddress(cursor.getString(cursor.getColumnIndex("macaddress")));
        bean.setDeviceModel(cursor.getString(cursor.getColumnIndex("devicemodel")));
        bean.setOsVersion(cursor.getString(cursor.getColumnIndex("osversion")));
        bean.setNetworkType(cursor.getString(cursor.getColumnIndex("networktype")));
        bean.setCarrier(cursor.getString(cursor.getColumnIndex("carrier")));
        bean.setScreenWidth(cursor.getInt(cursor.getColumnIndex("screenwidth")));
        bean.setScreenHeight(cursor.getInt(cursor.getColumnIndex("screenheight")));
        bean.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        bean.setDeviceIdentifier(cursor.getString(cursor.getColumnIndex("deviceidentifier")));
        bean.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
        bean.setAppVersion(cursor.getString(cursor.getColumnIndex("appversion")));
        bean.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
        bean.setReferrer(cursor.getString(cursor.getColumnIndex("referrer")));
        bean.setSimOperator(cursor.getString(cursor.getColumnIndex("simoperator")));
        bean.setUserCreateTime(cursor.getString(cursor.getColumnIndex("usercreatetime")));
        return bean;
    }
}
