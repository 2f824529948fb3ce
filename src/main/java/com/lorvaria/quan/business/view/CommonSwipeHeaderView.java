/*
 * Pull-to-refresh header that inflates its own layout into itself at construction and picks up the
 * gif child after XML inflation. When the swipe layout calls onPrepare, it rewinds the gif to its
 * first frame. It also records its current height whenever its size changes.
 */
package com.lorvaria.quan.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.lorvaria.quan.business.BusinessResources;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CommonSwipeHeaderView extends RelativeLayout implements SwipeRefreshTrigger, SwipeTrigger {
    private GifImageView gifView;
    private View headerContent;
    private int headerHeight;

    public CommonSwipeHeaderView(Context context) {
        this(context, null);
    }

    public CommonSwipeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The three-argument inflate with this as the root adds the layout as children and returns
        // this view.
        headerContent = inflate(getContext(), BusinessResources.LayoutRes.common_swipe_header, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gifView = (GifImageView) findViewById(BusinessResources.IdRes.swipe_header_gif);

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPrepare() {
        // The cast expects the gif view's drawable to be a GifDrawable; reset restarts its
        // animation from the beginning.
        GifDrawable drawable = (GifDrawable) gifView.getDrawable();
        drawable.reset();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onMove(int offset, boolean complete, boolean automatic) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // h is the new height in pixels, taken after each layout size change.
        headerHeight = h;
    }
}
