package com.lorvaria.quan.main.coupon;

import a.a.a.a.a.b;

class TabScrollListener implements a.a.a.a.a.e {
    final CouponTabFragment fragment;

    TabScrollListener(CouponTabFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public void a(b scrollDelegate, int type, float offset) {
        if (offset > 0) {
            // 正偏移不做处理
        } else if (offset < 0) {
            fragment.categoryButton.setRotation(fragment.rotationFor(offset));
            offset = Math.abs(offset);
            fragment.categoryButton.setAlpha(fragment.alphaFor(offset));
            fragment.categoryButton.setScaleX(fragment.scaleFor(fragment.scaleFor(offset)));
            fragment.categoryButton.setScaleY(fragment.scaleFor(fragment.scaleFor(offset)));
        } else {
            fragment.resetCategoryButton();
        }
    }
}
