package com.lorvaria.quan.business.constants;

import android.os.Environment;

import java.io.File;

/**
 * 存储目录地址集合
 */
public interface StoragePaths {

    // 外部存储存储根目录
    String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();

    // app存储根目录
    String appDirectory = externalStorageRoot + File.separator + "quanzhijia";

    // 数据缓存目录
    String dataCacheDirectory = appDirectory + File.separator + "data_cache";

    // 图片缓存目录
    String imagesCacheDirectory = appDirectory + File.separator + "images_cache";

    // 图片扫描目录
    String imagesScanDirectory = appDirectory + File.separator + "images_scan";

    // 相机保存图片目录
    String imagesCameraDirectory = appDirectory + File.separator + "images_camera";

    // 调试日志的存储文件
    String debugLogFile = appDirectory + File.separator + "debug_log.txt";

    // 下载目录
    String downloadsDirectory = appDirectory + File.separator + "downloads";

    // for test
    String testFile = appDirectory + File.separator + "test.txt";
}
