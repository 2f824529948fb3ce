package com.lorvaria.quan.business.constants;

/**
 * 界面跳转所需的键值key
 */
public interface NavigationKeys {

    /**
     * 页面跳转目标路径
     */
    String targetUriKey = "targetUri";

    /**
     * 页面跳转之前是否先检查登陆状态
     */
    String checkLoginKey = "checkLogin";

    /**
     * 拉起主页
     */
    String launchMainKey = "launchMain";

}
