/*
 * Reads AppConstants.DEBUG on each call; NetUtils.getServerUrl passes it on as its debug flag.
 */
package com.lorvaria.quan.business.state;

import com.lorvaria.quan.business.AppConstants;

/**
 * 调试开关: 打开时输出调试日志、显示调试入口
 */
public class GlobalSwitch {

    public static boolean isEnabled() {
        return AppConstants.DEBUG;
    }
}
