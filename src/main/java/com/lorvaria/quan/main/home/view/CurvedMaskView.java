/*
 * Fills a white shape whose lower edge is an arc. The path is sized in onSizeChanged and drawn as
 * one path in onDraw.
 */
package com.lorvaria.quan.main.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.quan.base.util.ScreenUtils;

public class CurvedMaskView extends View
{
	private static final int CURVE_OFFSET = -ScreenUtils.dpToPx(14f);
	private Path maskPath;
	private Paint paint;
	private DrawFilter drawFilter;
	
	public CurvedMaskView(Context context)
	{
		this(context, null);
	}
	
	public CurvedMaskView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public CurvedMaskView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		float halfWidth = 1f * w / 2;
		float height = h + CURVE_OFFSET;
		// This is the radius of a circle through both ends of a chord of width w whose curve rises
		// height above the chord. For w = 360, halfWidth is 180, and with height 60 it gives (3600
		// + 32400) / 120 = 300.
		float radius = (float) (Math.pow(height, 2) + Math.pow(halfWidth, 2)) / 2 / height;
		float halfAngle = (float) Math.toDegrees(height * 1d / halfWidth);
		float angle = halfAngle * 2;
		maskPath = new Path();
		maskPath.moveTo(w, 0);
		RectF rect = new RectF();
		// The circle's bottom sits at h + CURVE_OFFSET and it is centred horizontally. With
		// CURVE_OFFSET at -40 px and h = 100, height is 60 and the rect spans x from -120 to 480
		// and y from -540 to 60.
		rect.set(halfWidth - radius, h - radius - radius + CURVE_OFFSET, halfWidth + radius, h + CURVE_OFFSET);
		maskPath.addArc(rect, 90 - angle, angle * 2);
		maskPath.lineTo(0, 0);
		maskPath.lineTo(0, h);
		maskPath.lineTo(w, h);
		maskPath.lineTo(w, 0);
		maskPath.close();
		paint = new Paint();
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setColor(0xFFFFFFFF);
		// 去锯齿
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.setDrawFilter(drawFilter);
		canvas.drawPath(maskPath, paint);
	}
	
}
