package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Stand-in for android-gif-drawable's GifDrawable (see GifImageView): the image GifImageView shows, with the
 * one call the app makes, reset(), which restarts the animation from its first frame; the stand-in has only
 * that one frame, so it draws it again.
 */
public class GifDrawable extends DrawableWrapper {

    GifDrawable(Drawable frame) {
        super(frame);
    }

    public void reset() {
        invalidateSelf();
    }
}
