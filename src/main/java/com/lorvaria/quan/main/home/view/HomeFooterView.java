/*
 * Footer bar for the home list that shows a loading message or an end-of-list message, or hides
 * its text. The text view is looked up in onFinishInflate, so setState needs that to have run
 * first.
 */
package com.lorvaria.quan.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;

/**
 * 首页加载更多提示条
 */
public class HomeFooterView extends RelativeLayout
{
	private TextView footerText;
	
	/**
	 * Accepted values for setState; any other value leaves the footer as it was.
	 */
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_END = 2;
	
	public HomeFooterView(Context context)
	{
		super(context);
	}
	
	public HomeFooterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public HomeFooterView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		footerText = (TextView) findViewById(AppResource.Id.home_footer_text);
	}
	
	public void setState(int state)
	{
		if (state == STATE_HIDDEN)
		{
			// GONE hides the text and also drops the space it takes in the layout.
			footerText.setVisibility(GONE);
		}
		else if (state == STATE_LOADING)
		{
			footerText.setVisibility(VISIBLE);
			footerText.setText("加载中");
		}
		else if (state == STATE_END)
		{
			footerText.setVisibility(VISIBLE);
			footerText.setText("到底了...");
		}
	}
}
