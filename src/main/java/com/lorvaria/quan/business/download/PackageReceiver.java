/*
 * On a package broadcast, takes the package name from the intent's data URI and drops it from the
 * helper's pending and notification collections. It then lets the helper stop if nothing is left;
 * for example, a URI of package:com.example.app yields com.example.app.
 */
package com.lorvaria.quan.business.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装完成: 从下载和通知列表中移除，没有任务时注销
 */
class PackageReceiver extends BroadcastReceiver {
    final DownloadHelper helper;

    PackageReceiver(DownloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        helper.pendingNames.remove(packageName);
        helper.notifyNames.remove(packageName);
        helper.stopIfIdle();
    }
}
