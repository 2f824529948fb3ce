/*
 * Reports whether debug mode is on, as set in AppConstants.DEBUG.
 */
package com.lorvaria.quan.business.debug;

import com.lorvaria.quan.business.AppConstants;

/**
 * 调试工具
 */
public class DebugUtils {

    public static boolean isDebug() {
        return AppConstants.DEBUG;
    }
}
