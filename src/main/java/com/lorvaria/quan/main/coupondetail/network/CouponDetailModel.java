/*
 * Process-wide singleton that sends collect and like requests through CouponDetailApi, reports
 * their progress on the default EventBus, and keeps liked coupon ids in LikeCouponStore. Each
 * request method first posts a START event, then gives the api a success and error listener pair
 * that post the matching result event later. If building or sending the request throws at once,
 * the method posts the error event itself. Liked ids are stored as one string of ids, each wrapped
 * in parentheses.
 */
package com.lorvaria.quan.main.coupondetail.network;

import android.content.Context;

import com.lorvaria.quan.business.state.GlobalSwitch;
import com.lorvaria.quan.main.coupondetail.NetResultEvent;
import com.lorvaria.quan.main.coupondetail.data.LikeCouponStore;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;

import org.greenrobot.eventbus.EventBus;

public class CouponDetailModel
{
	/**
	 * Read once at construction, and only decides whether caught exceptions print their stack
	 * trace.
	 */
	private final boolean debugEnabled = GlobalSwitch.isEnabled();
	private final String tag = "CouponDetailModel";

	private CouponDetailApi api;
	private final LikeCouponStore likeStore;

	private static CouponDetailModel instance;
	private CouponDetailModel(Context context)
	{
		// Only the application context is kept, so this long-lived singleton holds no Activity.
		// Only the context from the first getInstance call is used.
		context = context.getApplicationContext();

		api = new CouponDetailApi(context);
		likeStore = new LikeCouponStore(context);
	}

	public static CouponDetailModel getInstance(Context context)
	{
		// The outer check skips the lock once the instance exists. The inner check stops two
		// threads that both saw null from each building a model.
		if (instance == null)
		{
			synchronized (CouponDetailModel.class)
			{
				if (instance == null)
				{
					instance = new CouponDetailModel(context);
				}
			}
		}

		return instance;
	}

	// -------------------------------------------------------------------------------------------

	public void collectCoupon(int id, final boolean isCollect)
	{
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_COLLECT_START));

		try
		{
			api.requestCollect(id, isCollect, new CollectSuccessListener(this, id, isCollect), new CollectErrorListener(this, isCollect));
		}
		catch (Exception e)
		{
			if (debugEnabled) e.printStackTrace();

			EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_COLLECT_ERROR, Boolean.valueOf(isCollect)));
		}
	}

	public void collectFastFoodCoupon(FastFoodCouponBean couponBean)
	{
		// The flag sent is the bean's current is_collected value, and it is true only when that
		// value equals 1.
		boolean isCollect = couponBean.getIs_collected() == 1;

		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_FAST_FOOD_COLLECT_START));

		try
		{
			api.requestCollect(couponBean.getCouponid(), isCollect, new FastFoodCollectSuccessListener(this, couponBean), new FastFoodCollectErrorListener(this, couponBean));
		}
		catch (Exception e)
		{
			if (debugEnabled) e.printStackTrace();

			EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_FAST_FOOD_COLLECT_ERROR, e));
		}
	}

	public void collectFastFoodCouponInTag(FastFoodCouponBean couponBean, int tagId)
	{
		boolean isCollect = couponBean.getIs_collected() == 1;

		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_TAG_COLLECT_START, Integer.valueOf(tagId)));

		try
		{
			api.requestCollect(couponBean.getCouponid(), isCollect, new FastFoodTagCollectSuccessListener(this, couponBean, tagId), new FastFoodTagCollectErrorListener(this, couponBean, tagId));
		}
		catch (Exception e)
		{
			if (debugEnabled) e.printStackTrace();

			EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_TAG_COLLECT_ERROR, e, tagId));
		}
	}

	// -------------------------------------------------------------------------------------------

	public void likeCoupon(int id, final boolean isLike)
	{
		EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_LIKE_START));

		try
		{
			api.requestLike(id, isLike, new LikeSuccessListener(this, isLike), new LikeErrorListener(this, id, isLike));
		}
		catch (Exception e)
		{
			if (debugEnabled) e.printStackTrace();

			EventBus.getDefault().post(new NetResultEvent(NetResultEvent.TYPE_LIKE_ERROR, e));
		}
	}

	public boolean isLiked(int id)
	{
		// Wrapping ids in parentheses prevents partial matches, so searching for (1) does not hit
		// a stored (12).
		return likeStore.getLikedCoupons().contains(likeKey(id));
	}

	public void markLiked(int id)
	{
		String likedString = likeStore.getLikedCoupons();

		// Skipping ids that are already present keeps each id stored once. For example, marking 7
		// and then 12 stores (7)(12).
		if (!likedString.contains(likeKey(id)))
		{
			likedString += likeKey(id);
			likeStore.setLikedCoupons(likedString);
		}
	}

	public void unmarkLiked(int id)
	{
		String likedString = likeStore.getLikedCoupons();

		if (likedString.contains(likeKey(id)))
		{
			// Removes every copy of the key, so unmarking 7 from (7)(12) leaves (12).
			likedString = likedString.replace(likeKey(id), "");
			likeStore.setLikedCoupons(likedString);
		}
	}

	private String likeKey(int id)
	{
		return "(" + id + ")";
	}
}
