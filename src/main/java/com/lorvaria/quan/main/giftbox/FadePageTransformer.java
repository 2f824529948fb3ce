package com.lorvaria.quan.main.giftbox;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades neighbouring pages: alpha is 1 - |position| but never below MIN_ALPHA. For example,
 * position -0.25 gives 0.75, and -0.5 already reaches the 0.6 floor.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int halfHeight = page.getHeight()/2;
        float alpha = Math.max(MIN_ALPHA, 1 - Math.abs(position));
        page.setPivotY(halfHeight);

        if (position < -2){
            page.setAlpha(0);
        }else if (position < -1) { // [-2,-1)
            // This page is way off-screen to the left.
            page.setAlpha(MIN_ALPHA);
        } else if (position < 0) { // [-1,0) 根据xOff[1,0) 切换切换页面透明度
            page.setAlpha(alpha);
            // Pages left of centre pivot on their right edge and pages right of centre on their
            // left edge, so each turns about the side facing the centre page.
            page.setPivotX(pageWidth);
        } else if (position >= 0 && position < 1) {// [0,1)
            // Fade the page out.
            page.setAlpha(alpha);
            page.setPivotX(0);
        } else if (position > 1 && position < 2) { // (1,2)
            // This page is way off-screen to the right.
            page.setAlpha(MIN_ALPHA);
        } else{
            page.setAlpha(0);
        }
    }
}
