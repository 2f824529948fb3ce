/*
 * Persists the liked-coupons string in the preferences file named by getPrefsName, with an
 * in-memory copy that spares repeated reads.
 */
package com.lorvaria.quan.main.coupondetail.data;

import android.content.Context;

import com.lorvaria.quan.business.prefs.BasePreferences;
import com.lorvaria.quan.main.coupondetail.constants.CouponConstants;

public class LikeCouponStore extends BasePreferences
{
	private String likedCoupons;

	public LikeCouponStore(Context context)
	{
		super(context);
	}

	@Override
	protected String getPrefsName()
	{
		return CouponConstants.LikeConstants.likeCouponPrefName;
	}

	public String getLikedCoupons()
	{
		// The empty-string default makes the cache non-null after the first read, so later calls
		// skip preferences unless null was stored.
		if (likedCoupons == null)
		{
			likedCoupons = preferences.getString(CouponConstants.LikeConstants.likeCouponKey, "");
		}

		return likedCoupons;
	}

	public void setLikedCoupons(String likedCoupons)
	{
		// The cache is set before apply() so reads see the new value at once.
		this.likedCoupons = likedCoupons;

		editor.putString(CouponConstants.LikeConstants.likeCouponKey, likedCoupons).apply();
	}
}
