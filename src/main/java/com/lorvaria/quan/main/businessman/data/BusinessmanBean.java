/*
 * Serializable bean for one entry: tag name, image, index and action strings, a title string, and
 * a flag marking the entry as a title row; fastjson takes property names from the snake_case
 * getters and setters when BusinessmanModel turns the data to JSON and back.
 */
package com.lorvaria.quan.main.businessman.data;

import java.io.Serializable;

public class BusinessmanBean implements Serializable {

    private String tag_name;
    private String tag_img;
    private String tag_index;
    private String action;
    private String title;
    /**
     * The flag is read by isTitle() and written by both setTitle(boolean) and setIsTitle(boolean).
     */
    private boolean isTitle;

    public String getTag_name() {
        return tag_name;
    }

    public String getTag_img() {
        return tag_img;
    }

    public String getTag_index() {
        return tag_index;
    }

    public String getAction() {
        return action;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public void setTag_index(String tag_index) {
        this.tag_index = tag_index;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * This boolean overload of setTitle sets the isTitle flag, not the title string, exactly as
     * setIsTitle does.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    public void setIsTitle(boolean title) {
        isTitle = title;
    }
}
