/*
 * Runnable that shows a short toast reporting a download error for the given name; DownloadHelper
 * posts it to the main looper.
 */
package com.lorvaria.quan.business.download;

import android.widget.Toast;

class ErrorToastTask implements Runnable {
    final DownloadHelper helper;
    final String name;

    ErrorToastTask(DownloadHelper helper, String name) {
        this.helper = helper;
        this.name = name;
    }

    @Override
    public void run() {
        Toast.makeText(helper.context, name + "下载出错", Toast.LENGTH_SHORT).show();
    }
}
