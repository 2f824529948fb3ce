/*
 * Guide page transformer: it fades a page's center view and two side views by the page's distance
 * from the selected position and shifts the center view by 0.6 of the page width times position
 * for a parallax effect. Pages missing any of the three views are left unchanged.
 */
package com.lorvaria.quan.main.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvaria.quan.main.AppResource;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    private static final float SIDE_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // 设置跟随平移效果
        float xTrans = page.getWidth() * SIDE_ALPHA;
        View centerView = page.findViewById(AppResource.Id.centerViewId);
        View sideFirstView = page.findViewById(AppResource.Id.sideViewFirstId);
        View sideSecondView = page.findViewById(AppResource.Id.sideViewSecondId);
        if(sideFirstView != null && sideSecondView != null && centerView!=null){
            // 设置view的渐进透明度切换
            if(position!=0 && position != 1){
                // For example, position -0.25 gives alpha 0.75, and 0.25 gives |0.25 - 1| = 0.75;
                // exactly 0 or 1 skips the update and keeps the last alpha.
                if(position < 0){
                    float alpha = 1 - Math.abs(position);
                    sideFirstView.setAlpha(alpha);
                    sideSecondView.setAlpha(alpha);
                    centerView.setAlpha(alpha);
                }else{
                    float alpha = Math.abs(position-1);
                    sideFirstView.setAlpha(alpha);
                    sideSecondView.setAlpha(alpha);
                    centerView.setAlpha(alpha);
                }
            }
            centerView.setTranslationX(xTrans*position);
        }
    }
}
