/*
 * Runs once at process start and sets up app-wide services before any screen opens: routing, the
 * image loader with a disk cache, screen metrics, logging and the statistics SDK. The statistics
 * upload address is built from the same base host the network layer picks for the current global
 * switch. Last, the data-saving flag is applied to NetworkMonitor so offline mode holds from
 * launch. Two different CacheManager classes appear: the imported one supplies the image disk
 * cache, and the fully qualified settings one holds the data-saving flag.
 */
package com.lorvaria.quan;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.util.ScreenUtils;
import com.lorvaria.quan.business.cache.CacheManager;
import com.lorvaria.quan.business.net.NetUtils;
import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.setting.network.NetworkMonitor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.rentetec.common.statistics.consts.StorageConstants;
import com.rentetec.common.statistics.core.StatisticsService;

/**
 * 应用入口: 初始化路由、图片加载、屏幕参数、日志、统计 SDK 和省流量模式
 */
public class QuanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(CacheManager.getImageCache()).build());
        ScreenUtils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        StatisticsService.send(this, StorageConstants.ActionNames.initAction, null);
        // 统计上报地址跟随应用的服务器设置(NetProperties)
        Bundle upload = new Bundle();
        upload.putString(StorageConstants.PrefKeys.uploadUrlKey,
                NetUtils.getBaseHost(GlobalSwitch.isEnabled()) + "statistics/upload");
        StatisticsService.send(this, StorageConstants.ActionNames.setUploadUrlAction, upload);
        // 省流量开关(设置页)从启动起生效, 网络变化时由 NetworkMonitor 重新设置
        NetworkMonitor.getInstance(this).setOfflineMode(
                com.lorvaria.quan.main.setting.cache.CacheManager.getInstance(this).isDataSavingEnabled());
    }
}
