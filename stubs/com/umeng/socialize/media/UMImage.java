package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's UMImage (not served by any registry): the thumb of a share, given by its URL;
 * nothing here loads it.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
