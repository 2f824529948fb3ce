/*
 * Animator update listener that copies each frame's animated value and fraction into a
 * CheckAnimView and asks it to redraw.
 */
package com.lorvaria.quan.main.coupondetail.view;

import android.animation.ValueAnimator;

class CheckAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final CheckAnimView target;
	
	CheckAnimUpdateListener(CheckAnimView target)
	{
		this.target = target;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		// Needs a float-valued animator; any other value type makes this cast throw
		// ClassCastException.
		target.scale = (Float) animation.getAnimatedValue();
		target.progress = animation.getAnimatedFraction();
		target.postInvalidate();
	}
}
