/*
 * Groups page and button names as string constants, each nested interface holding a single NAME
 * value.
 */
package com.lorvaria.quan.main.collect.constants;

public interface PageNames {

    interface CouponPage {
        String NAME = "Coupon_Page";
    }

    interface LookButton {
        String NAME = "Look_Button";
    }

    interface CollectionPage {
        String NAME = "Collection_Page";
    }
}
