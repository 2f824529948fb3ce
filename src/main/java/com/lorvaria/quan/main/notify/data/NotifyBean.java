/*
 * Serializable reminder setting. open is an int flag where 1 means on and 0 off. time is text such
 * as "8:30" or "21:05" in H:mm form that callers must parse. title, subtitle and action are plain
 * strings that stay null until set.
 */
package com.lorvaria.quan.main.notify.data;

import java.io.Serializable;

/**
 * 定时提醒: type 提醒类型(通知id), open 1 开启 0 关闭, time 提醒时间 "H:mm"
 */
public class NotifyBean implements Serializable {
    private int type;
    private int open;
    private String time;
    private String title;
    private String subtitle;
    private String action;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
