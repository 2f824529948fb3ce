package com.lorvaria.quan.business.constants;

/**
 * 各服务模块调用的名字
 */
public interface ServiceNames {

    // 主要操作
    String quanMainService = "quan_main_service";

    // 推送
    String pushService = "push_service";

    // 统计
    String quanStatService = "quan_stat_service";
}
