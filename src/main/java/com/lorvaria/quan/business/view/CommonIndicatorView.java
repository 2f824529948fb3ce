/*
 * Draws a row of page dots in which the selected dot is a wider pill, and animates each change of
 * selection by growing the new dot from DOT_SIZE to DOT_WIDTH while the previous one shrinks and
 * their colors cross-fade. setPosition records the old and new indices and restarts one shared
 * ValueAnimator; each frame stores the width and two colors in fields and requests a redraw, and
 * onDraw lays the dots out from those fields. setViewPager attaches a listener that forwards page
 * selections to setPosition.
 */
package com.lorvaria.quan.business.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvaria.quan.base.util.ScreenUtils;

import java.lang.ref.SoftReference;

public class CommonIndicatorView extends View implements ValueAnimator.AnimatorUpdateListener {

    private static final int DEFAULT_COLOR = 0x99FF4259;
    private static final int SELECTED_COLOR = 0xFFFF4259;
    private static final int DOT_WIDTH = ScreenUtils.dpToPx(10.0f);
    private static final int DOT_SIZE = ScreenUtils.dpToPx(5.0f);
    private static final int DOT_HEIGHT = ScreenUtils.dpToPx(5.0f);

    private static final int ANIMATION_DURATION = 400;

    private Paint paint;
    private int count;

    private int position;
    private int lastPosition;
    private int previousColor;
    private int currentColor;
    private int dotSpacing = ScreenUtils.dpToPx(6.0f);
    private RectF rect;
    private float dotAnimatedSize = DOT_SIZE;

    private ValueAnimator dotSizeAnimator;
    private ArgbEvaluator argbEvaluator;

    private ViewPager viewPager;
    private PageListener pageListener;

    public CommonIndicatorView(Context context) {
        this(context, null);
    }

    public CommonIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting at -1 makes the first setPosition, even to 0, count as a change and start the
        // animation.
        position = -1;
        dotAnimatedSize = DOT_WIDTH;
        initPaint();
    }

    private void initPaint() {
        rect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

        argbEvaluator = new ArgbEvaluator();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }

    private void startAnimator() {
        if (dotSizeAnimator == null) {
            dotSizeAnimator = ObjectAnimator.ofFloat(DOT_SIZE, DOT_WIDTH);
            dotSizeAnimator.addUpdateListener(this);
            dotSizeAnimator.setDuration(ANIMATION_DURATION);
            dotSizeAnimator.setInterpolator(new LinearInterpolator());
        }
        // A running animation is cancelled and restarted, so a quick second page change begins
        // again from DOT_SIZE instead of continuing the old run.
        if (dotSizeAnimator.isRunning()) {
            dotSizeAnimator.cancel();
        }
        dotSizeAnimator.start();
    }

    public int getCount() {
        return count;
    }

    public void setPosition(final int position) {
        if (this.position != position) {
            lastPosition = this.position;
            this.position = position;
            startAnimator();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A single page draws no dots at all; with zero pages the loop below simply does not run.
        if (count == 1) {
            return;
        }
        canvas.save();

        canvas.translate(getPaddingLeft(), getPaddingTop());

        for (int i = 0; i < count; i++) {
            if (i == position) {
                if (i != 0) {
                    // Wrapping from the first to the last dot restarts from the unpadded origin
                    // and anchors the selected dot's right edge at the right padding, so it grows
                    // leftward.
                    if (lastPosition == 0 && position == count - 1) {
                        canvas.restore();
                        canvas.save();
                        canvas.translate(getWidth() - getPaddingRight() - dotAnimatedSize, 0);
                    } else {
                        // The step into the selected dot is taken here rather than by the dot
                        // before it, because it depends on direction. Moving forward, e.g. from 0
                        // to 1, the step is dotSpacing + DOT_SIZE + DOT_WIDTH - dotAnimatedSize:
                        // spacing + DOT_WIDTH at the start and spacing + DOT_SIZE at the end, so
                        // the new dot follows the right edge of the shrinking old one.
                        canvas.translate(position > lastPosition ? dotSpacing + DOT_SIZE + DOT_WIDTH - dotAnimatedSize : dotSpacing + DOT_SIZE, 0);
                    }
                }

                rect.set(0, 0, dotAnimatedSize, DOT_HEIGHT);
                paint.setColor(currentColor);
                canvas.drawRoundRect(rect, DOT_SIZE / 2, DOT_SIZE / 2, paint);

                canvas.translate(dotSpacing + dotAnimatedSize, 0);
            } else {
                canvas.save();
                float dotWidth = DOT_SIZE;
                if (i == lastPosition) {
                    // The previous dot shrinks as the selected one grows, keeping their combined
                    // width at DOT_SIZE + DOT_WIDTH throughout the animation.
                    dotWidth = DOT_WIDTH - dotAnimatedSize + DOT_SIZE;
                }

                rect.set(0, 0, dotWidth, DOT_HEIGHT);
                paint.setColor(i == lastPosition ? previousColor : DEFAULT_COLOR);
                canvas.drawRoundRect(rect, DOT_SIZE / 2, DOT_SIZE / 2, paint);

                canvas.restore();

                // Skips the step when the next dot is the selected one, since that branch makes
                // its own direction-dependent step.
                if ((i + 1) % count != position) {
                    canvas.translate(i % count == lastPosition ? dotWidth + dotSpacing : dotSpacing + DOT_SIZE, 0);
                }
            }
        }

        canvas.restore();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width ignores the width spec: (count-1)*(DOT_SIZE+dotSpacing)+DOT_WIDTH plus padding,
        // e.g. 3 dots give 2*(5+6)+10 = 32dp in dp terms; for 0 dots the sum is -1dp and max
        // clamps it to 0.
        setMeasuredDimension(
                Math.max(0, (count-1)*(DOT_SIZE+dotSpacing)+DOT_WIDTH)+getPaddingLeft() + getPaddingRight(),
                resolveSizeAndState(getPaddingBottom() + getPaddingTop() + DOT_HEIGHT, heightMeasureSpec, 0));
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //update current dot size
        dotAnimatedSize = (Float) animation.getAnimatedValue();
        // Both colors follow the animation's fraction: the new dot fades from DEFAULT_COLOR to
        // SELECTED_COLOR while the previous dot fades the other way.
        currentColor = (Integer) argbEvaluator.evaluate(animation.getAnimatedFraction(), DEFAULT_COLOR, SELECTED_COLOR);
        previousColor = (Integer) argbEvaluator.evaluate(animation.getAnimatedFraction(), SELECTED_COLOR, DEFAULT_COLOR);
        //need animation invalidate
        postInvalidate();
    }

    public void setViewPager(final ViewPager viewPager) {
        // The old pager always loses the listener, even when the new pager has no adapter and
        // nothing is attached.
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        if (viewPager != null) {
            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null) {
                return;
            } else {
                this.viewPager = viewPager;
                if (pageListener == null) {
                    pageListener = new PageListener(this);
                }
                viewPager.addOnPageChangeListener(pageListener);
                syncWithAdapter(adapter);
            }
        }
    }

    private void syncWithAdapter(final PagerAdapter adapter) {
        if (adapter != null) {
            int count = adapter.getCount();
            setCount(count);
            if (viewPager != null && count > 0) {
                int position = viewPager.getCurrentItem();
                // The current item is applied only when it lies within the adapter's count.
                if (position < count) {
                    setPosition(position);
                }
            }
        }
    }

    public void stopAnimator() {
        if(null != dotSizeAnimator && dotSizeAnimator.isRunning()) {
            dotSizeAnimator.cancel();
        }
    }

    public static class PageListener implements ViewPager.OnPageChangeListener {

        /**
         * Soft reference so the pager's listener list does not by itself keep the indicator
         * reachable; selections after the view is collected are ignored.
         */
        private SoftReference<CommonIndicatorView> viewRef;

        PageListener(final CommonIndicatorView indicatorView) {
            viewRef = new SoftReference<>(indicatorView);
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            CommonIndicatorView indicator = null;
            if (viewRef != null) {
                indicator = viewRef.get();
            }
            if (indicator != null) {
                indicator.setPosition(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    }
}
