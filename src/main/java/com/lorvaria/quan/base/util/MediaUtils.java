/*
 * Helpers for image files: finding a file path from a file or content Uri, and decoding a bitmap
 * scaled down by a power of two to save memory.
 */
package com.lorvaria.quan.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片文件工具类
 */
public class MediaUtils {

    /**
     * 由图片的Uri（file:// 或媒体库 content://）取得文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri already carries the path; any other scheme is looked up through the content
        // resolver's DATA column, and null comes back when the query returns no cursor or no rows.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // Closed in finally so the cursor is released even when getColumnIndexOrThrow
                // throws for a missing column.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 按目标尺寸采样解码图片，采样率取不小于目标宽高的最大2的幂
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 image with a 1000x700 target goes from 1 to 2 to 4 and stops at 4,
        // because 4000/8 is 500, below 1000; the result is 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
