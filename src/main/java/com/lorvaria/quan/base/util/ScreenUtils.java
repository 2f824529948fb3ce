/*
 * Keeps screen metrics and layout sizes in static fields shared by the whole process, and adds
 * several bitmap helpers. init (or ensureInit) must run before the conversions mean anything:
 * until then density stays 1, the scale factors stay 1 and the screen size stays 0. Layout and
 * content sizes are stored separately by callers through the setters and start at -1. The bitmap
 * helpers turn drawables into bitmaps, crop content to fit a mask, cut circles, and convert to and
 * from Base64 JPEG.
 */
package com.lorvaria.quan.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ScreenUtils {
	private static boolean initialized;
	
	public static float density = 1f;
	
	public static int screenWidth;
									
	public static int screenHeight;
	public static int densityDpi;
	public static float scaledDensity;
	public static int designWidth;
	public static int designHeight;
	/**
	 * Default slop in pixels, replaced by the device's scaled touch slop once init succeeds.
	 */
	public static int touchSlop = 15;
	
	private static Class systemPropsClass = null;
	private static Method getMethod = null;
	private static Method setMethod = null;

	public static int dpToPx(float dp) {
		// Rounds to the nearest pixel. At density 1.5, 5dp gives 7.5 + 0.5 = 8, while dpToPxFloor
		// gives 7.
		return (int) (dp * density + 0.5f);
	}
	public static int pxToDp(float px) {
		return (int) (px / density + 0.5f);
	}
	
	/**
	 * 截取模式，无+0.5f
	 * */
	public static int dpToPxFloor(float dp) {
		return (int) (dp * density);
	}
	
	private static int layoutWidth = -1;
	private static int layoutHeight = -1;
	private static int contentWidth = -1;
	private static int contentHeight = -1;
	
	
	/**
	 * 对设置的布局进行存储
	 */
	public static void setLayoutSize(int layout_width, int layout_height) {
		layoutWidth = layout_width;
		layoutHeight = layout_height;

	}
	/**
	 * 这里是对页面内指定的布局进行存储
	 */
	public static void setContentSize(int content_width, int content_height) {
		// The -1 defaults mean not set; the getters return -1 until this is called.
		contentHeight = content_height;
		contentWidth = content_width;
	}
	
	public static int getContentWidth() {
		return contentWidth;
	}

	public static int getContentHeight() {
		return contentHeight;
	}


	
	public static int pxToDpFloor(float px) {
		return (int) (px / density);
	}
	/**
	 * 缩放一个dimension
	 */
	public static int scaleValue(float dimen, float designed, float contentHeight) {
		// Multiplies by the ratio of actual to designed size. With dimen 20, designed 800 and
		// contentHeight 1600, the result is 40.
		return (int) ((contentHeight / designed) * dimen);
	}
	public static int scaleToLayoutWidth(float width){
		// Takes a fraction of the stored layout width, so 0.5 with a layout width of 720 gives
		// 360.
		return (int)(layoutWidth * width);
	}
	public static int scaleToLayoutHeight(float height){
		return (int)(layoutHeight * height);
	}
	
	private static float widthScale = 1f;
	private static float heightScale = 1f;

	public static int scaleWidth(int width) {
		// A factor of 0 or 1 returns the input unchanged, which also covers calls made before
		// init.
		if(widthScale == 0 || widthScale == 1.0f){
			return width;
		}
		return (int) (width * widthScale) ;
	}
	
	public static int scaleHeight(int height) {
		if(heightScale == 0 || heightScale == 1.0f){
			return height;
		}
		return  (int) (height * heightScale);
	}
	
	public static void ensureInit(Context context) {
		// init returns early without setting the flag when the context or its resources are null,
		// so a later call tries again.
		if(!initialized) {
			init(context);
		} 
	}

	public static void init(Context context) {
		if (context == null || context.getResources() == null) {
			return;
		}
		initialized = true;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		densityDpi = metrics.densityDpi;
		// The reference canvas is 480 by 800 in portrait and 800 by 480 in landscape. A 1080 by
		// 1920 portrait screen gives widthScale 2.25 and heightScale 2.4.
		boolean layoutLandscape = screenWidth>screenHeight;
		widthScale = screenWidth / (layoutLandscape ? 800f : 480f);
		heightScale = screenHeight / (layoutLandscape ? 480f : 800f);
		try {
			final ViewConfiguration conf = ViewConfiguration.get(context);
			if (conf != null) {
				touchSlop = conf.getScaledTouchSlop();
			}
		} catch (Error error) {
		}

	}
	/**
	 * 获取屏幕分辨率。
	 * 
	 * @return 宽度。
	 */
	public static int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * 获取屏幕分辨率。
	 * 
	 * @return 高度。
	 */
	public static int getScreenHeight() {
		return screenHeight;
	}
	public static int getLayoutWidth(){
		return layoutWidth;
	}
	public static int getLayoutHeight(){
		return layoutHeight;
	}

	public static boolean isLandscape(){
		// Compares the stored layout size, not the screen size. With both still at -1, this
		// returns false.
		if(layoutWidth>layoutHeight){
			return true;
		}
		return false;
	}
	
	public static float interpolateOutCubic(float min, float max, float timeInterpolation){
		// Computes 1 - (1 - t) cubed, an ease-out curve. With t 0.5, min 0 and max 100, the result
		// is 87.5.
		float f = 1.0F - timeInterpolation;
	    return min + (max - min) * (1.0F - f * (f * f));
	}
	

		/**
		 * 合并Drawable -- 根据mask 到 draw view 之上
		 * 
		 * @param context
		 * @param draw
		 *            要操作的drawable
		 * @param mask
		 *            遮罩
		 * @return
		 */
		public static BitmapDrawable composeDrawables(Context context,
				Drawable draw, Drawable mask) {
			// A drawable that is not a BitmapDrawable is rasterised first. Any exception from the
			// conversion or masking makes this method return null.
			try {
				Bitmap dbitmap = draw == null ? null
						: draw instanceof BitmapDrawable ? ((BitmapDrawable) draw)
								.getBitmap() : drawableToBitmap(draw);
				Bitmap mbitmap = mask == null ? null
						: mask instanceof BitmapDrawable ? ((BitmapDrawable) mask)
								.getBitmap() : drawableToBitmap(mask);
				return applyMask(context,dbitmap, mbitmap);
			} catch (Exception e) {
			}
			return null;
		}

	 
		public static BitmapDrawable composeBitmapDrawable(Context context,
				Bitmap bitmap, Drawable draw) {
			try {
				Bitmap mbitmap =  draw == null ? null:draw instanceof BitmapDrawable ? ((BitmapDrawable) draw).getBitmap() : drawableToBitmap(draw); 				
				return applyMask(context, bitmap, mbitmap);
			} catch (Exception e) {
			}
			return null;
		}


		public static BitmapDrawable applyMask(Context context,  Bitmap content, Bitmap mask) {
			// The mask sets the output size, so without one there is no result, even if content is
			// given.
			if (mask == null) {
				return null;
			}
			
			try {
				// 存放得到的图片
				int w = mask.getWidth();
				int h = mask.getHeight();
				Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(result);
				// 先绘制底图
				if (content != null) {
					int wc = content.getWidth();
					int hc = content.getHeight();
					if (wc == 0 || hc == 0) {
						return null;
					}
					float scale = 0f;
					int rx = 0;
					int ry = 0;
					Matrix matrix = new Matrix();
					// 居中裁成正方形后按遮罩尺寸缩放
					if (wc > hc) {
						rx = (wc - hc) / 2;
						scale = h / (float) hc;
					} else {
						ry = (hc - wc) / 2;
						scale = w / (float) wc;
					}
					// 缩放
					matrix.postScale(scale, scale);
					Bitmap newBmp = Bitmap.createBitmap(content, rx, ry, wc
							- rx * 2, hc - ry * 2, matrix, true);
					int x2 = 0;
					// The scaled content is aligned to the bottom of the mask and centred
					// horizontally; offsets are clamped at 0 when it is larger than the mask.
					int y2 = Math.max(0, h - newBmp.getHeight());
					x2 = Math.max(0, (w - newBmp.getWidth()) / 2);

					if (newBmp != null && !newBmp.isRecycled()) {
						mCanvas.drawBitmap(newBmp, x2, y2, null);
					}
				}

				// 画透明遮罩在底图上,为了生成抠图效果
				Paint paint = new Paint();
				// DST_IN keeps the content already drawn only where the mask is opaque, scaled by
				// the mask's alpha, so the mask's shape cuts out the image.
				PorterDuffXfermode mode = new PorterDuffXfermode(
						PorterDuff.Mode.DST_IN);
				paint.setXfermode(mode);
				if (!mask.isRecycled()) {
					mCanvas.drawBitmap(mask, 0, 0, paint);
				}

				return new BitmapDrawable(context.getResources(), result);
			} catch (Exception e) {
			}
			return null;
		}


		
		public static Bitmap drawableToBitmap(Drawable drawable) {
			Bitmap bitmap = null;
			if (drawable != null) {
				if (drawable instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) drawable).getBitmap();
				} else {
					int width = drawable.getIntrinsicWidth();
					int height = drawable.getIntrinsicHeight();
					try {
						// Uses ARGB_8888 when the drawable may be transparent and RGB_565 when it
						// is opaque. A non-positive intrinsic size makes createBitmap throw
						// IllegalArgumentException, which is not caught here.
						bitmap = Bitmap.createBitmap(width, height, drawable
								.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
					} catch (OutOfMemoryError e) {
						return null;
					}
					Canvas canvas = new Canvas(bitmap);
					// The bounds must match the bitmap, or the drawable would draw at whatever
					// bounds it already had.
					drawable.setBounds(0, 0, width, height);
					drawable.draw(canvas);
				}
			}
			return bitmap;
		}

		/**
		 * 根据原图添加圆角
		 * 
		 * @param bitmap
		 * @return 带圆角的图片（圆形）
		 */
		public static Bitmap toCircleBitmap(Bitmap bitmap) {
			final int w = bitmap.getWidth(), h = bitmap.getHeight();

			int radiux;
			int left, top, right, bottom;
			float dx, dy, dw, dh;

			// The output is a square whose side is the shorter edge. For a 300 by 200 bitmap, the
			// radius is 100, the source rectangle runs from x 50 to 250, and the output is 200 by
			// 200. A taller bitmap keeps its top square.
			if (w <= h) {
				radiux = w / 2;
				left = 0;
				top = 0;
				right = w;
				bottom = w;

				dx = 0;
				dy = 0;
				dw = w;
				dh = w;
			} else {
				radiux = h / 2;
				left = (w - h) / 2;
				top = 0;
				right = w - left;
				bottom = h;

				dx = 0;
				dy = 0;
				dw = h;
				dh = h;
			}

			Bitmap output = Bitmap.createBitmap(w <= h ? w : h, w <= h ? w : h,
					Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(output);

			final int color = 0xFF424242;
			final Paint paint = new Paint();
			final Rect src = new Rect(left, top, right, bottom);
			final Rect dst = new Rect((int) dx, (int) dy, (int) dw, (int) dh);
			final RectF rectF = new RectF(dst);

			paint.setAntiAlias(true);

			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawCircle(radiux, radiux, radiux, paint);

			// SRC_IN draws the bitmap only where the circle was painted, so everything outside the
			// circle stays transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);

			return output;
		}

		  
		public static String bitmapToBase64(Bitmap bitmap) {  
		  
		    String result = null;  
		    ByteArrayOutputStream baos = null;  
		    try {  
		        if (bitmap != null) {  
		            baos = new ByteArrayOutputStream();  
		            
		            // JPEG at quality 100 drops any alpha channel, so transparent areas do not
		            // survive a round trip through base64ToBitmap.
		            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		  
		            baos.flush();  
		            baos.close();  
		  
		            byte[] bitmapBytes = baos.toByteArray();  
		            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);   
		        }  
		    } catch (IOException e) {  
		        e.printStackTrace();  
		    } finally {  
		        // The finally block flushes and closes the stream on every path, including after
		        // the earlier close in the try block.
		        try {  
		            if (baos != null) {  
		                baos.flush();  
		                baos.close();  
		            }  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }  
		    }  
		    return result;  
		}  
		  
		public static Bitmap base64ToBitmap(String base64Data) {  
		    byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);  
		    // BitmapFactory returns null when the decoded bytes are not an image it can read;
		    // malformed Base64 makes Base64.decode throw IllegalArgumentException instead.
		    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
		}  

	}
