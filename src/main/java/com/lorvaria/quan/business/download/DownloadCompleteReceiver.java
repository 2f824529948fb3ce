/*
 * Receives system download-complete broadcasts for DownloadHelper. It looks up the finished file's
 * local path, starts APK installation for it, removes the matching package from the pending list,
 * and lets the helper tear down once it is idle.
 */
package com.lorvaria.quan.business.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.lorvaria.quan.base.util.IntentUtils;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadHelper helper;

    DownloadCompleteReceiver(DownloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is used when the extra is absent.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            String downloadFilePath = null;
            // 查询下载文件在本地的路径
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = helper.downloadManager.query(query);
                // An empty cursor leaves the path null, so no install is attempted.
                if (cursor.moveToFirst()) {
                    downloadFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released even when the query or column lookup
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (downloadFilePath != null) {
                IntentUtils.installApk(downloadFilePath, helper.context);
            }

            // The filter matches every completed download, so an id this helper never tracked
            // gives a null name, and then nothing is removed.
            String packageName = helper.downloadIdToName.get(downloadId);
            helper.pendingNames.remove(packageName);

            // Runs on every completion, including ones whose lookup or install failed.
            helper.stopIfIdle();
        }
    }
}
