/*
 * Describes the bottom bar of a coupon detail: a collected flag, a like count kept as text, and a
 * nested button configuration. The configuration carries a jump type, button text, popup text, an
 * action and text to copy. Each class here only stores values through getters and setters, with no
 * logic.
 */
package com.lorvaria.quan.main.coupondetail.data;

import java.io.Serializable;

public class CouponDetailBottomBean implements Serializable
{
	/**
	 * 底部优惠券是否已领取
	 */
	private int is_collected;
	/**
	 * 点赞数
	 */
	private String liked_num;
	/**
	 * 点击动作配置
	 */
	private BottomConfigBean button_config;

	public String getLiked_num()
	{
		return liked_num;
	}

	public int getIs_collected()
	{
		return is_collected;
	}

	public BottomConfigBean getButton_config()
	{
		return button_config;
	}

	public void setLiked_num(String liked_num)
	{
		this.liked_num = liked_num;
	}

	public void setIs_collected(int is_collected)
	{
		this.is_collected = is_collected;
	}

	public void setButton_config(BottomConfigBean button_config)
	{
		this.button_config = button_config;
	}

	/**
	 * Static nested and Serializable, so serializing the outer bean also serializes this
	 * configuration; a non-serializable field here would make that fail with
	 * NotSerializableException.
	 */
	public static class BottomConfigBean implements Serializable
	{
		/**
		 * 跳转类型
		 */
		private int type;
		/**
		 * 按钮上文案
		 */
		private String button_str;
		/**
		 * 按钮弹窗上文案
		 */
		private String window_str;
		/**
		 * 跳转的action
		 */
		private String action;

		/**
		 * 复制的字符
		 */
		private String str_copy;

		public int getType()
		{
			return type;
		}

		public String getButton_str()
		{
			return button_str;
		}

		public String getWindow_str()
		{
			return window_str;
		}

		public String getAction()
		{
			return action;
		}

		public void setType(int type)
		{
			this.type = type;
		}

		public void setButton_str(String button_str)
		{
			this.button_str = button_str;
		}

		public void setWindow_str(String window_str)
		{
			this.window_str = window_str;
		}

		public void setAction(String action)
		{
			this.action = action;
		}

		public String getStr_copy()
		{
			return str_copy;
		}

		public void setStr_copy(String str_copy)
		{
			this.str_copy = str_copy;
		}
	}
}
