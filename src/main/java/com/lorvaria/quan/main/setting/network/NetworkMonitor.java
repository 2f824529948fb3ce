/*
 * Process-wide singleton that listens for connectivity broadcasts and switches image loading and
 * web content between online and offline together. getInstance creates it on first call and
 * registers a receiver on the application context. release unregisters that receiver and drops the
 * instance, so a later getInstance registers a fresh one.
 */
package com.lorvaria.quan.main.setting.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lorvaria.quan.base.util.NetworkUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.business.web.WebSettings;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NetworkMonitor {
    private static NetworkMonitor instance;
    private Context appContext;
    private final boolean enabled = GlobalSwitch.isEnabled();
    private final String tag = getClass().getSimpleName();
    private boolean destroyed = false;
    private BroadcastReceiver receiver;

    private NetworkMonitor(Context context) {
        // Keeping the application context means the registered receiver does not hold on to the
        // activity that created the monitor.
        appContext = context.getApplicationContext();
        registerReceiver();
    }

    private void registerReceiver() {
        receiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(receiver, filter);
    }

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public void setOfflineMode(boolean offline) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Offline mode applies only when it is requested and no network is available. For example,
        // offline=true while Wi-Fi is up still leaves network downloads and web settings online.
        if (offline && !NetworkUtils.isNetworkAvailable(appContext.getApplicationContext())) {
            imageLoader.denyNetworkDownloads(true);
            WebSettings.setOffline(true);
        } else {
            imageLoader.denyNetworkDownloads(false);
            WebSettings.setOffline(false);
        }
    }

    public void destroy() {
        destroyed = true;
        appContext.unregisterReceiver(receiver);
        appContext = null;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }
}
