/*
 * Holds the integer request codes for loading the collection list and for deleting one of its
 * items.
 */
package com.lorvaria.quan.main.collect.constants;

public interface CollectConstants {

    /**
     * 数据请求标志
     */
    interface RequestCode {
        /**
         * 请求收藏列表
         */
        int LOAD_CODE = 65;

        /**
         * 删除收藏列表中的item
         */
        int DELETE_CODE = 66;
    }
}
