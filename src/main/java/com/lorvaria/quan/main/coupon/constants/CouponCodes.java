/*
 * Constant groups for the coupon screens: display modes, a status flag, string keys for passing
 * tag and businessman values, and the request codes that CouponNetService hands to
 * NetUtils.buildApiUrl to pick each API endpoint.
 */
package com.lorvaria.quan.main.coupon.constants;

public interface CouponCodes {
    interface ViewMode {
        int MODE_LIST = 1;
        int MODE_GRID = 2;

    }

    interface ViewStatus {
        int STATUS_ACTIVE = 1;
    }

    interface TagKeys {

        String KEY_TAG_ID = "key_tag_id";
        String KEY_TAG_NAME = "key_tag_name";
        String KEY_TAG_ACTION = "key_tag_action";

        String KEY_BUSINESSMAN_ID = "key_businessman_id";
    }

    interface RequestCodes {


        int TYPE_LIST_REQUEST = 0x2F;
        int TAG_COUPONS_REQUEST = 0x30;


        int BUSINESSMEN_REQUEST = 0x3A;
        int BUSINESSMAN_COUPONS_REQUEST = 0x3B;
        int TAG_BUSINESSMAN_COUPONS_REQUEST = 0x3C;
        int COUPON_LIST_DEFAULT_REQUEST = 0x3D;

        int CLEAR_INVALID_COLLECTED_REQUEST = 0x3E;

    }
}
