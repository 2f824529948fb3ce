/*
 * Serializable, so a tag can be passed in Intents or Bundles. color stays a string such as
 * #F32D6C, which callers must parse themselves.
 */
package com.lorvaria.quan.main.coupon.data;

import java.io.Serializable;

/**
 * 券的标签：名称和颜色（如 #F32D6C）
 */
public class CouponTagBean implements Serializable {

    private String tag_name;
    private String color;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
