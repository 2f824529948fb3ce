/*
 * Lazily created singleton that enqueues APK downloads with the system DownloadManager and tracks
 * them by package name. enqueueDownload starts a new thread running a DownloadTask, and a
 * successful startDownload records the id-to-package mapping and adds the package to the pending
 * list and, if requested, to the notify list. Two receivers registered at construction share this
 * state: a download-complete receiver and a package-added receiver. Once both lists are empty,
 * stopIfIdle unregisters the receivers, clears all tracking and drops the singleton, so the next
 * getInstance builds a fresh one.
 */
package com.lorvaria.quan.business.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorvaria.quan.business.constants.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {

    /**
     * Obtained lazily on the first startDownload; DownloadCompleteReceiver queries through this
     * same field.
     */
    DownloadManager downloadManager;

    /**
     * Application context, so the singleton holds no Activity; both receivers are registered and
     * unregistered against it.
     */
    Context context;

    /**
     * Synchronized lists, because enqueueDownload does its work on separate threads while the
     * receivers also read and change them.
     */
    List<String> pendingNames;          // 已添加在下载队列中的列表
    List<String> notifyNames;           // 需要通知的列表
    /**
     * Keyed by the id that DownloadManager.enqueue returns; only downloads with a non-empty
     * package name get an entry.
     */
    ConcurrentHashMap<Long, String> downloadIdToName;  // downloadId和名称的对应关系

    private static DownloadHelper instance;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        pendingNames = Collections.synchronizedList(new ArrayList<>());
        notifyNames = Collections.synchronizedList(new ArrayList<>());
        downloadIdToName = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Double-checked lazy creation: only the first caller's context is used, and later contexts
     * are ignored until reset clears instance.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }

        return instance;
    }

    private void registerReceivers() {
        packageReceiver = new PackageReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED broadcasts carry a package: data URI, so the filter must declare that
        // scheme or nothing matches.
        intentFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, intentFilter);

        downloadCompleteReceiver = new DownloadCompleteReceiver(this);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadCompleteReceiver, filter);
    }

    public void enqueueDownload(String apkName, String apkUrl, String packageName, boolean isNotify) {
        // Each call starts its own thread, so several downloads can be enqueued at once.
        new Thread(new DownloadTask(this, apkName, apkUrl, packageName, isNotify)).start();
    }

    final void startDownload(String apkName, String apkUrl, String packageName, boolean isNotify) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        try {
            Uri resource = Uri.parse(apkUrl);
            DownloadManager.Request request = new DownloadManager.Request(resource);
            // A null name becomes the current time in milliseconds; then, e.g., "app" becomes
            // "app.apk" while "app.apk" is kept as is.
            String fileName = (apkName != null) ? apkName : String.valueOf(System.currentTimeMillis());
            if (!fileName.endsWith(".apk")) {
                fileName += ".apk";
            }
            request.setDestinationUri(Uri.fromFile(new File(StoragePaths.downloadsDirectory, fileName)));
            request.setDescription((apkName != null ? apkName : "") + "新版本下载");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // Downloads without a package name are enqueued but never tracked, so they never hold
            // off stopIfIdle.
            if (!TextUtils.isEmpty(packageName)) {
                downloadIdToName.put(downloadId, packageName);
                pendingNames.add(packageName);
                if (isNotify) {
                    notifyNames.add(packageName);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or a rejected enqueue, posts the error toast to
            // the main looper, because a Toast must be shown from a looper thread.
            new Handler(Looper.getMainLooper())
                    .post(new ErrorToastTask(DownloadHelper.this, apkName));
        }
    }

    final void stopIfIdle() {
        // Both lists must be empty; a package still listed in notifyNames keeps the receivers
        // registered even after its download has completed.
        if (pendingNames.isEmpty() && notifyNames.isEmpty()) {
            reset();
        }
    }

    private void reset() {
        //unregister
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        pendingNames.clear();
        notifyNames.clear();
        downloadIdToName.clear();
        // Clearing instance makes the next getInstance build a new helper and register the
        // receivers again.
        instance = null;
    }

    /**
     * Tears down regardless of pending work, and does nothing when no helper exists.
     */
    public static void release() {
        if (instance != null) {
            instance.reset();
        }
    }

}
