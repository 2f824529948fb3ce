/*
 * Runs a repeating delayed task on the main thread while the pager is idle, and pauses it while
 * the user drags. startAutoLoop and stopAutoLoop share one Handler and one lazily created
 * Runnable. destroy clears both, and after that start and stop do nothing.
 */
package com.lorvaria.quan.main.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoLoopViewPager extends ViewPager
{
	private Handler handler;
	private Runnable loopRunnable;
	
	public AutoLoopViewPager(Context context)
	{
		this(context, null);
	}
	
	public AutoLoopViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initHandler();
	}
	
	private void initHandler()
	{
		handler = new Handler(Looper.getMainLooper());
	}
	
	public void startAutoLoop()
	{
		// Removing any pending post first keeps at most one run of the task queued, however often
		// this is called.
		stopAutoLoop();
		if (handler != null)
		{
			if (loopRunnable == null)
				loopRunnable = new AutoScrollTask(this);
			handler.postDelayed(loopRunnable, 3000);
		}
	}
	
	public void stopAutoLoop()
	{
		if (handler != null && loopRunnable != null)
			handler.removeCallbacks(loopRunnable);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				stopAutoLoop();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The loop restarts after a touch only when at least two pages are attached.
				if (getChildCount() >= 2)
					startAutoLoop();
				break;
			case MotionEvent.ACTION_DOWN:
		}
		return super.onTouchEvent(ev);
	}
	
	public void destroy()
	{
		stopAutoLoop();
		handler.removeCallbacksAndMessages(null);
		handler = null;
		loopRunnable = null;
	}
}
