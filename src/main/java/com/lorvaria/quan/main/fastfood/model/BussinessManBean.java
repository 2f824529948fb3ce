/*
 * Keeps every BusinessmanBean field and adds only fast_food_img, so a fast-food shop can be used
 * anywhere a BusinessmanBean is expected.
 */
package com.lorvaria.quan.main.fastfood.model;

import com.lorvaria.quan.main.businessman.data.BusinessmanBean;

/**
 * 快餐商家：商家字段加上快餐图片
 */
public class BussinessManBean extends BusinessmanBean {

    private String fast_food_img;

    public String getFast_food_img() {
        return fast_food_img;
    }

    public void setFast_food_img(String fast_food_img) {
        this.fast_food_img = fast_food_img;
    }
}
