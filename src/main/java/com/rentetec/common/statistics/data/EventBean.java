/*
 * Carries one statistics event between the mapper, the event table and Android parcels: a row id
 * and upload status, the event type with an optional JSON extra, and device and app fields. A
 * Parcel has no field names, so writeToParcel and the Parcel constructor must list the fields in
 * the same order and with the same types. CREATOR lets Android rebuild beans from a Parcel through
 * that constructor.
 */
package com.rentetec.common.statistics.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 统计事件: 事件类型、附加数据，以及入库时填入的设备信息
 */
public class EventBean implements Parcelable {
    /**
     * Row id from the event table; fromCursor fills it, while toContentValues leaves it out so the
     * table assigns it on insert.
     */
    private long id;
    /**
     * Upload status kept in the event_status column; this class puts no limit on its values.
     */
    private int status;
    private String eventType;
    /**
     * Held as a JSON object in memory but carried as its text form in parcels and table rows; null
     * means no extra data.
     */
    private JSONObject extra;
    /**
     * Event time as a long, copied as-is to the eventtime column and JSON key; the unit is set by
     * whoever fills it.
     */
    private long eventTime;
    private String deviceId;
    private String macAddress;
    private String deviceModel;
    private String osVersion;
    private String networkType;
    private String carrier;
    private int screenWidth;
    private int screenHeight;
    private String language;
    private String deviceIdentifier;
    private String packageName;
    private String appVersion;
    private String locale;
    private String referrer;
    private String simOperator;
    private String userCreateTime;

    /**
     * Needed by Parcelable: Android finds this static field to rebuild beans, and newArray serves
     * typed array reads.
     */
    public static final Parcelable.Creator<EventBean> CREATOR = new Parcelable.Creator<EventBean>() {
        @Override
        public EventBean createFromParcel(Parcel in) {
            return new EventBean(in);
        }

        @Override
        public EventBean[] newArray(int size) {
            return new EventBean[size];
        }
    };

    /**
     * Empty bean for fromCursor and other callers to fill through setters; every field starts at
     * null or 0.
     */
    public EventBean() {
    }

    /**
     * Package-private, so beans come back from parcels only through CREATOR. Reads must keep the
     * exact order and types of writeToParcel; one mismatch shifts every later field.
     */
    EventBean(Parcel in) {
        id = in.readLong();
        status = in.readInt();
        eventType = in.readString();
        String extraString = in.readString();
        // The extra string is read before it is parsed, so a malformed value leaves extra null and
        // prints a stack trace, while the parcel position, and with it every later field, stays
        // correct.
        try {
            extra = extraString == null ? null : new JSONObject(extraString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventTime = in.readLong();
        deviceId = in.readString();
        macAddress = in.readString();
        deviceModel = in.readString();
        osVersion = in.readString();
        networkType = in.readString();
        carrier = in.readString();
        screenWidth = in.readInt();
        screenHeight = in.readInt();
        language = in.readString();
        deviceIdentifier = in.readString();
        packageName = in.readString();
        appVersion = in.readString();
        locale = in.readString();
        referrer = in.readString();
        simOperator = in.readString();
        userCreateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(status);
        dest.writeString(eventType);
        // A null extra is written as a null string, which the Parcel constructor turns back into a
        // null extra rather than an empty object.
        dest.writeString(extra == null ? null : extra.toString());
        dest.writeLong(eventTime);
        dest.writeString(deviceId);
        dest.writeString(macAddress);
        dest.writeString(deviceModel);
        dest.writeString(osVersion);
        dest.writeString(networkType);
        dest.writeString(carrier);
        dest.writeInt(screenWidth);
        dest.writeInt(screenHeight);
        dest.writeString(language);
        dest.writeString(deviceIdentifier);
        dest.writeString(packageName);
        dest.writeString(appVersion);
        dest.writeString(locale);
        dest.writeString(referrer);
        dest.writeString(simOperator);
        dest.writeString(userCreateTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns the held JSONObject itself, so changes the caller makes show up in this bean and in
     * later parcels or rows.
     */
    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }

    public void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
    }
}
