/*
 * Shared constants for the coupon detail screens: request codes, the preference file name and key
 * under which liked coupons are saved, and the package names of three other apps.
 */
package com.lorvaria.quan.main.coupondetail.constants;

public interface CouponConstants
{
	interface RequestCodes
	{
		public int detailPageRequestCode = 52;
		public int collectRequestCode = 53;
		public int likeRequestCode = 54;
		public int clearInvalidRequestCode = 62;
	}
	
	interface LikeConstants
	{
		String likeCouponPrefName = "like_coupon";
		String likeCouponKey = "key_like_coupon";
	}
	
	interface PackageNames
	{
		public String wechatPackage = "com.tencent.mm";
		public String alipayPackage = "com.eg.android.AlipayGphone";
		public String weiboPackage = "com.sina.weibo";
	}
}
