/*
 * Bottom bar of the coupon detail screen: a LinearLayout that looks up its like area, collect
 * area, action button, icons and texts once inflation has finished, and hands them out through
 * getters. Presenters and listeners attach behaviour to these views; the bar itself only sets the
 * like count and the collect text.
 */
package com.lorvaria.quan.main.coupondetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.quan.main.AppResource;

public class CouponDetailBottomView extends LinearLayout
{
	/**
	 * These fields stay null until onFinishInflate runs, and stay null if the inflated layout
	 * lacks the matching id, so getters called earlier return null.
	 */
	private View likeLayout;
	private View collectLayout;
	private TextView actionButton;
	
	private CheckAnimView likeIcon;
	private TextView likeCountText;
	
	private CheckAnimView collectIcon;
	private TextView collectText;
	
	public CouponDetailBottomView(Context context)
	{
		this(context, null);
	}
	
	public CouponDetailBottomView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public CouponDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The lookups happen here rather than in the constructor because the child views only
		// exist once the layout's contents have been inflated.
		likeLayout = findViewById(AppResource.Id.like_layout);
		collectLayout = findViewById(AppResource.Id.collect_layout);
		actionButton = findViewById(AppResource.Id.action_button);
		
		likeIcon = findViewById(AppResource.Id.like_icon);
		likeCountText = findViewById(AppResource.Id.like_count);
		
		collectIcon = findViewById(AppResource.Id.collect_icon);
		collectText = findViewById(AppResource.Id.collect_text);
	}
	
	public CheckAnimView getLikeIcon()
	{
		return likeIcon;
	}
	
	public CheckAnimView getCollectIcon()
	{
		return collectIcon;
	}
	
	/**
	 * 喜欢区域的点击区域的View
	 */
	public View getLikeLayout()
	{
		return likeLayout;
	}
	
	/**
	 * 收藏区域的点击区域的View
	 */
	public View getCollectLayout()
	{
		return collectLayout;
	}
	
	/**
	 * 底部的操作按钮
	 */
	public TextView getActionButton()
	{
		return actionButton;
	}
	
	/**
	 * 获取点赞数TextView
	 */
	public TextView getLikeCountText()
	{
		return likeCountText;
	}
	
	public TextView getCollectText()
	{
		return collectText;
	}
	
	public void setLikeCount(String likeCount)
	{
		// String.valueOf on a null string gives the text "null" rather than an empty label.
		likeCountText.setText(String.valueOf(likeCount));
	}
	
	public void setCollectText(String text)
	{
		collectText.setText(text);
	}
}
