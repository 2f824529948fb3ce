/*
 * Serializable tab description from the server. value tells the kind of tab, name is its label,
 * and icon and bg_icon are the icon strings for the normal and selected states. All fields stay
 * null until set.
 */
package com.lorvaria.quan.main.main.data;

import java.io.Serializable;

/**
 * 服务器下发的首页Tab: value 区分Tab类型, icon 普通图标, bg_icon 选中图标
 */
public class MainTabBean implements Serializable {
    private String value;
    private String name;
    private String icon;
    private String bg_icon;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBg_icon() {
        return bg_icon;
    }

    public void setBg_icon(String bg_icon) {
        this.bg_icon = bg_icon;
    }
}
