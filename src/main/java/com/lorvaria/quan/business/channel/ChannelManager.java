/*
 * Resolves the app's numeric distribution channel id from several sources in turn. First it uses
 * an id saved in default shared preferences, then the number after the first underscore in a
 * META-INF/channel entry name inside the installed APK, then the "360_CHANNEL" manifest metadata,
 * and finally AppConstants.BUILD_NUMBER. The result is written back to preferences on every call.
 * The scanned entry name is cached in a static field, so later calls skip the APK scan.
 */
package com.lorvaria.quan.business.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorvaria.quan.business.AppConstants;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelManager {

    /**
     * Holds the last matching APK entry name, or "" after a scan that found none. It is null only
     * before the first scan.
     */
    private static String cachedChannel;

    private static final String CHANNEL_KEY = "channel";

    /**
     * 渠道id 默认的就是 {@link AppConstants#BUILD_NUMBER}
     */
    private static final int DEFAULT_CHANNEL = AppConstants.BUILD_NUMBER;

    /**
     * @return 渠道id 默认的就是 {@link #DEFAULT_CHANNEL}
     */
    public static int getChannel(Context context) {
        int channel = DEFAULT_CHANNEL;
        try {
            // A saved id that differs from the default is used as is. Because the default doubles
            // as the "not found" marker, a saved default causes the APK and manifest to be checked
            // again.
            channel = getSavedChannel(context);
            if (channel == DEFAULT_CHANNEL) {
                String channelName = getChannelName(context);
                if (channelName != null) {
                    // For example, the entry "META-INF/channel_1024" gives the name "1024", which
                    // parses to 1024.
                    channel = Integer.parseInt(channelName);
                }
            }
        } catch (Exception e) {
            // A non-numeric channel name ends up here with channel still equal to the default, so
            // the manifest lookup below still runs.
            e.printStackTrace();
        }
        if (channel == DEFAULT_CHANNEL) {
            channel = readChannelFromManifest(context);
        }
        // The id is stored even when it is only the default.
        saveChannel(context, channel);
        return channel;
    }

    /**
     * 获取渠道名，这个如果获取不到就直接用buildnumber
     */
    public static String getChannelName(Context context) {
        if (cachedChannel == null) {
            readChannelFromApk(context);
        }

        String channelName = "";
        // For "META-INF/channel_1024" the split gives ["META-INF/channel", "1024"]. For
        // "META-INF/channel_a_b" only "a" is taken. For "" the split gives [""], whose length of 1
        // falls through to the default.
        final String[] split = cachedChannel.split("_");
        if (split.length >= 2) {
            channelName = split[1];
        }

        if (TextUtils.isEmpty(channelName)) {
            // Appending to the empty string turns the default into its decimal text, so callers
            // parsing the result get BUILD_NUMBER back.
            channelName += DEFAULT_CHANNEL;
        }
        return channelName;
    }

    /**
     * Opens the installed APK as a zip file and walks every entry. It is synchronized on the
     * class, but getChannelName's null check is outside the lock.
     */
    private synchronized static void readChannelFromApk(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    // There is no break, so when several entries match, the last one in zip order
                    // wins.
                    cachedChannel = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Setting "" here keeps the later split from seeing null and marks the scan as done
            // even when it failed.
            if (cachedChannel == null) {
                cachedChannel = "";
            }
        }
    }

    /**
     * @return 从manifest读取渠道，默认返回的是 {@link #DEFAULT_CHANNEL}
     */
    private static int readChannelFromManifest(Context context) {
        int defaultChannel = DEFAULT_CHANNEL;
        try {
            PackageManager packageManager = context.getPackageManager();

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing metadata bundle, a missing key or a non-numeric value throws, and the
            // catch keeps the default.
            defaultChannel = Integer.parseInt(applicationInfo.metaData.getString("360_CHANNEL"));

        } catch (Exception e) {
            // 读取失败时使用默认渠道
        }

        return defaultChannel;
    }

    private static void saveChannel(Context context, int channelId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(CHANNEL_KEY, channelId);
        // apply queues the write asynchronously, so this call does not block on disk.
        editor.apply();
    }

    private static int getSavedChannel(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the default when no id has been saved yet.
        return prefs.getInt(CHANNEL_KEY, DEFAULT_CHANNEL);
    }
}
