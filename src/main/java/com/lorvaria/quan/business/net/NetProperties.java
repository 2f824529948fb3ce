/*
 * Lazily created singleton that holds an optional debug server host, which NetUtils.getBaseHost
 * uses instead of the production server when it is non-empty.
 */
package com.lorvaria.quan.business.net;

/**
 * 网络配置: 调试时切换的服务器地址。设置了地址时所有请求都发往这个地址，为空时使用正式服务器
 */
public class NetProperties {

    private static NetProperties instance;

    private String host = "";

    public static synchronized NetProperties getInstance() {
        if (instance == null) {
            instance = new NetProperties();
        }
        return instance;
    }

    /**
     * @return 设置的服务器地址，没有设置时为空字符串
     */
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        // Null is stored as an empty string, so getHost never returns null.
        this.host = host == null ? "" : host;
    }
}
