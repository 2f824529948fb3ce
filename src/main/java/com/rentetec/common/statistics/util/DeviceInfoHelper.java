/*
 * Static readers of device facts that go with statistics events: device id, MAC address, network
 * type, carrier, SIM operator, language, locale, app version and screen size. Each reads what it
 * needs from the given Context or from system resources, and none keeps state. Where a lookup sits
 * in try/catch, a failure prints its stack trace and yields null or a fallback instead of
 * throwing.
 */
package com.rentetec.common.statistics.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 事件附带的设备信息
 */
public class DeviceInfoHelper {

    /** IMEI, 取不到(无权限)时用 ANDROID_ID */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isEmpty covers both null and "", so a caught exception, a missing IMEI or an empty one
        // all lead to the ANDROID_ID fallback.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            // null when Wi-Fi has no connection info, and also when any exception is caught below.
            return info != null ? info.getMacAddress() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** wifi / mobile / other, 无网络时 none */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network, so the answer is
        // none rather than an exception.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // A connected network of any other type, for example Ethernet, reports other.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // null when there is no telephony service; unlike getDeviceId, this read is not wrapped in
        // try/catch.
        return tm != null ? tm.getNetworkOperatorName() : null;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getSimOperator() : null;
    }

    public static String getLanguage(Context context) {
        // Gives only the language code, such as zh, while getLocale gives the full form, such as
        // zh_CN.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getScreenWidth() {
        // Reads the system resources, so no Context is needed; the result is in pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
