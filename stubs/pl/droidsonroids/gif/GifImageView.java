package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif:android-gif-drawable:1.2.28 is
 * served, but its decoder is a native Android library that a JVM cannot load, so the real view cannot be
 * inflated under Robolectric). Only what the app uses: an ImageView whose src it shows through a GifDrawable.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            setImageDrawable(new GifDrawable(drawable));
        }
    }
}
