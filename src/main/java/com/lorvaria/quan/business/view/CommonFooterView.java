/*
 * Switches a list footer among three looks: nothing shown while idle, a loading icon while
 * loading, and an arrow with text at the end. The child views are looked up once inflation
 * finishes, and setState then toggles their visibility through ViewUtils, attaching or clearing a
 * linear loading animation on the icon.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;

public class CommonFooterView extends RelativeLayout {


    /**
     * State codes accepted by setState; any other value leaves every child as it is.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_END = 2;


    private View contentView;
    private TextView textView;
    private ImageView arrowIcon;
    private ImageView loadingIcon;

    public CommonFooterView(Context context) {
        super(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are resolved here, after the layout has been inflated, so each field stays null
        // until then, and findViewById yields null for any id the layout lacks.
        contentView = findViewById(BusinessResources.IdRes.footer_content);
        textView = (TextView) findViewById(BusinessResources.IdRes.footer_text);
        arrowIcon = (ImageView) findViewById(BusinessResources.IdRes.footer_arrow);
        loadingIcon = (ImageView) findViewById(BusinessResources.IdRes.footer_loading);

    }

    public void setState(int state) {
        // Idle hides the three children but leaves contentView's own visibility untouched, so an
        // earlier hideContent or showContent still holds.
        if (state == STATE_IDLE) {
            ViewUtils.hide(arrowIcon);
            ViewUtils.hide(textView);
            ViewUtils.hide(loadingIcon);
            stopLoadingAnimation();
        } else if (state == STATE_LOADING) {
            showContent();
            ViewUtils.show(loadingIcon);
            startLoadingAnimation();
            ViewUtils.hide(arrowIcon);
            ViewUtils.hide(textView);
        } else if (state == STATE_END) {
            showContent();
            ViewUtils.hide(loadingIcon);
            ViewUtils.show(arrowIcon);
            ViewUtils.show(textView);
            stopLoadingAnimation();
        }
    }

    private void startLoadingAnimation() {
        // The null check covers a layout without the loading icon; the animation resource is
        // reloaded on each call and given a constant-rate interpolator.
        if (loadingIcon != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), BusinessResources.AnimRes.footer_loading);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);
            loadingIcon.setAnimation(anim);
        }
    }

    private void stopLoadingAnimation() {
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
    }

    public void showContent() {
        ViewUtils.show(contentView);
    }

    public void hideContent() {
        ViewUtils.hide(contentView);
    }
}
