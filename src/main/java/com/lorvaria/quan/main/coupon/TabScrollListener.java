/*
 * Animates the category button while the tab strip is overscrolled: a negative offset rotates,
 * fades and scales it through the fragment's mapping helpers, and a zero offset restores it.
 * Positive offsets leave it as it is.
 */
package com.lorvaria.quan.main.coupon;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;

class TabScrollListener implements IOverScrollUpdateListener {
    final CouponTabFragment fragment;

    TabScrollListener(CouponTabFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public void onOverScrollUpdate(IOverScrollDecor scrollDelegate, int type, float offset) {
        if (offset > 0) {
            // 正偏移不做处理
        } else if (offset < 0) {
            fragment.categoryButton.setRotation(fragment.rotationFor(offset));
            // Rotation takes the signed offset, while alpha and scale take its magnitude;
            // alphaFor's result is divided by 255f because View alpha runs from 0 to 1.
            offset = Math.abs(offset);
            fragment.categoryButton.setAlpha(fragment.alphaFor(offset) / 255f);
            fragment.categoryButton.setScaleX(fragment.scaleFor(offset));
            fragment.categoryButton.setScaleY(fragment.scaleFor(offset));
        } else {
            fragment.resetCategoryButton();
        }
    }
}
