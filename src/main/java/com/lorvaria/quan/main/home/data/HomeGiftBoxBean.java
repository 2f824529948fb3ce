/*
 * Serializable holder for one gift-box entry: an id, an icon string, an action string and two int
 * flags that the class comment ties to auto pop-up and showing a red dot. It only stores values,
 * with no range checks.
 */
package com.lorvaria.quan.main.home.data;

import java.io.Serializable;

/**
 * 自动弹
 * 是否显示红点
 */
public class HomeGiftBoxBean implements Serializable {
    private int id;
    /**
     * Kept as a plain int; whatever value is set is stored unchanged.
     */
    private int auto_popup;
    private int show_red_dot;
    private String icon;
    private String action;

    public int getId() {
        return id;
    }

    public int getAuto_popup() {
        return auto_popup;
    }

    public int getShow_red_dot() {
        return show_red_dot;
    }

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAuto_popup(int auto_popup) {
        this.auto_popup = auto_popup;
    }

    public void setShow_red_dot(int show_red_dot) {
        this.show_red_dot = show_red_dot;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
