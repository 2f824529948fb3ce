package com.lorvaria.quan;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.base.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.rentetec.common.statistics.consts.StorageConstants;
import com.rentetec.common.statistics.core.StatisticsService;

/**
 * 应用入口: 初始化路由、图片加载、屏幕参数、日志和统计 SDK
 */
public class QuanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
        ScreenUtils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        StatisticsService.send(this, StorageConstants.ActionNames.initAction, null);
    }
}
