/*
 * Holds build and server settings as public static final fields of a final class, so callers read
 * them directly and never create an instance.
 */
package com.lorvaria.quan.business;

/**
 * 应用程序常量。
 */
public final class AppConstants {
    /**
     * Fixed at false here, so any check on this flag takes its non-debug branch.
     */
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.lorvaria.quan.business";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * VERSION_CODE and VERSION_NAME are separate literals that nothing in this class keeps in step
     * with each other.
     */
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String HOME_URL = "http://www.home.example/";

    public static final String XMILES_URL = "http://www.portal.example/";

    public static final String PARTNER_ID = "YOUR_PARTNER_ID";

    public static final String APP_CODE = "YOUR_APP_CODE";

    //--------------------------------------------------------------------
    //                  服务器环境配置部分
    //
    public static final String SERVICE_URL = "http://service.example/";

    /**
     * 打包版本号
     */
    public static final Integer BUILD_NUMBER = 181000;

    /**
     * 平台id
     */
    public static final Integer PLATFORM_ID = 1;
}
