/*
 * Holds the details of one download so it can run as a Runnable: run passes the stored name, URL,
 * package name and notify flag to the helper's startDownload.
 */
package com.lorvaria.quan.business.download;

class DownloadTask implements Runnable {
    final DownloadHelper helper;
    final String name;
    final String url;
    final String packageName;
    final boolean notify;

    DownloadTask(DownloadHelper helper, String name, String url, String packageName, boolean notify) {
        this.helper = helper;
        this.name = name;
        this.url = url;
        this.packageName = packageName;
        this.notify = notify;
    }

    @Override
    public void run() {
        helper.startDownload(name, url, packageName, notify);
    }
}
