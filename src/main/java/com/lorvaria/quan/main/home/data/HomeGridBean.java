/*
 * Serializable grid entry for the home page with an icon, a label name and an action, all plain
 * strings that stay null until set.
 */
package com.lorvaria.quan.main.home.data;

import java.io.Serializable;

/**
 * 首页图标宫格项
 */
public class HomeGridBean implements Serializable {
    private String icon;
    private String name;
    private String action;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
