/*
 * Groups the coupon page and category name strings as constants in nested interfaces, reached as
 * qualified names such as PageNames.CategoryNames.CATEGORY_BUTTON.
 */
package com.lorvaria.quan.main.coupon.constants;

public interface PageNames {

    interface CouponPageNames{
        String COUPON_PAGE = "Coupon_Page";
        String COUPON_PAGE_PREFIX = "Coupon_Page_";
    }

    interface CategoryNames {
        String CATEGORY_BUTTON = "Category_Button";
        /**
         * The _PREFIX values end in an underscore, which separates them from any appended suffix.
         */
        String CATEGORY_OPEN_PREFIX = "Category_Open_";
        String CATEGORY_SLIDE_PREFIX = "Category_Slide_";
        String CATEGORY_SELECT_PREFIX = "Category_Select_";
    }

    interface CouponPageAlias {
        /**
         * Holds the same string as CouponPageNames.COUPON_PAGE.
         */
        String COUPON_PAGE_ALIAS = "Coupon_Page";
    }
}
