/*
 * Serializable banner item that pairs an icon string with an action string; both stay null until
 * set.
 */
package com.lorvaria.quan.main.home.data;

import java.io.Serializable;

/**
 * 首页顶部Banner
 */
public class HomeBannerBean implements Serializable {
    private String icon;
    private String action;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
