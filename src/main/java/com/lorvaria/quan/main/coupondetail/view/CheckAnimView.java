/*
 * Draws one of two icon drawables, centred and scaled by `scale`, and cross-fades between them by
 * `progress` when a check change is animated. The measured size leaves room for the icon at its
 * largest scale. `setChecked` and `toggle` record the new state and then either start the animator
 * or just redraw. `cancelAnimation` drops a running animator, so the next `startAnimation` builds
 * a new one.
 */
package com.lorvaria.quan.main.coupondetail.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvaria.quan.base.util.DrawableLoader;
import com.lorvaria.quan.main.AppResource;

/**
 * 带有放大缩小效果的选中效果按钮
 */
public class CheckAnimView extends View
{
	private Drawable uncheckedIcon;
	private Drawable checkedIcon;
	
	private int iconWidth;
	private int iconHeight;
	
	private static final float SCALE_FACTOR = 1.4f;
	
	float scale = 1;
	
	float progress;
	
	private static final int ANIM_DURATION = 500;
	
	private ValueAnimator animator;
	
	private boolean checked;
	
	private boolean animated;
	
	public CheckAnimView(Context context)
	{
		this(context, null);
	}
	
	public CheckAnimView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public CheckAnimView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResource.StyleableRes.CheckAnimView);
		int uncheckedResId = typedArray.getResourceId(AppResource.StyleableRes.CheckAnimView_uncheckedIcon, 0);
		int checkedResId = typedArray.getResourceId(AppResource.StyleableRes.CheckAnimView_checkedIcon, 0);
		typedArray.recycle();
		
		uncheckedIcon = DrawableLoader.getDrawable(context, uncheckedResId);
		checkedIcon = DrawableLoader.getDrawable(context, checkedResId);
		
		// Both icons are drawn at the unchecked drawable's bounds as the loader returned them. A
		// drawable with empty bounds therefore gives a zero-size icon, and the view measures to
		// its padding only.
		iconWidth = uncheckedIcon.getBounds().width();
		iconHeight = uncheckedIcon.getBounds().height();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		// Replaces whatever the superclass measured, so the measure spec is ignored. For example,
		// a 40x40 icon with no padding measures 56x56, which is exactly the icon at scale 1.4.
		setMeasuredDimension(paddingLeft + (int) (iconWidth * SCALE_FACTOR) + paddingRight, paddingTop + (int) (iconHeight * SCALE_FACTOR) + paddingBottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		
		// Keeps the scaled icon centred. In a 56-wide view with a 40-wide icon, scale 1 translates
		// by 8 and scale 1.4 translates by 0.
		canvas.translate((getWidth()-iconWidth * scale) / 2.0f, (getHeight()-iconHeight * scale) / 2.0f);
		uncheckedIcon.setBounds(0, 0, (int) (iconWidth * scale), (int) (iconHeight * scale));
		checkedIcon.setBounds(0, 0, (int) (iconWidth * scale), (int) (iconHeight * scale));
		
		if (checked)
		{
			if (animated)
			{
				// `progress` 0 shows the old state fully and 1 shows the new one. For example,
				// 0.25 gives unchecked alpha 191 and checked alpha 63.
				uncheckedIcon.setAlpha((int) (255 * (1 - progress)));
				uncheckedIcon.draw(canvas);
	
				checkedIcon.setAlpha((int) (255 * progress));
				checkedIcon.draw(canvas);
			}
			else {
				// Alpha stays on the drawable after a fade, so the non-animated branches reset it
				// to full opacity.
				checkedIcon.setAlpha(255);
				checkedIcon.draw(canvas);
			}
		}
		else {
			if (animated) {
				checkedIcon.setAlpha((int) (255 * (1 - progress)));
				checkedIcon.draw(canvas);

				uncheckedIcon.setAlpha((int) (255 * progress));
				uncheckedIcon.draw(canvas);
			}
			else {
				uncheckedIcon.setAlpha(255);
				uncheckedIcon.draw(canvas);
			}
		}
		
		canvas.restore();
	}
	
	/**
	 * 开始状态切换动画
	 */
	public void startAnimation()
	{
		if (animator == null) {
			// Built once and reused afterwards. Its value runs linearly 1 → 1.4 → 1 over 500 ms.
			animator = ObjectAnimator.ofFloat(1.0f, SCALE_FACTOR, 1.0f);
			animator.addUpdateListener(new CheckAnimUpdateListener(this));
			animator.setDuration(ANIM_DURATION);
			animator.setInterpolator(new LinearInterpolator());
		}
		
		// A call made while the animation is running does not restart it.
		if (!animator.isRunning()) {
			animator.start();
		}
	}
	
	/**
	 * 设置选中选中状态
	 *
	 * @param animate 是否要加上动画效果
	 */
	public void setChecked(boolean checked, boolean animate)
	{
		// Setting the current state again changes nothing and triggers no redraw or animation.
		if (checked != this.checked) {
			this.checked = checked;
			this.animated = animate;
			
			if (animate) {
				startAnimation();
			}
			else {
				invalidate();
			}
		}
	}
	
	/**
	 * @return 是否是选中状态
	 */
	public boolean isChecked()
	{
		return checked;
	}
	
	/**
	 * 切换选中
	 */
	public void toggle(boolean animate)
	{
		setChecked(!this.checked, animate);
	}
	
	public void cancelAnimation()
	{
		if (animator != null && animator.isRunning()) {
			animator.cancel();
			// The animator is released only if it was running; a finished one is kept for reuse.
			animator = null;
		}
	}
}
