package android.support.v4.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * support-v4 25.3.1's AnimatorCompatHelper, which 26.1.0 dropped: recyclerview-v7 25.3.1 (served beside the
 * 26.1.0 core) calls it when its DefaultItemAnimator resets an item's animation.
 */
public final class AnimatorCompatHelper {

    public static void clearInterpolator(View view) {
        view.animate().setInterpolator(new ValueAnimator().getInterpolator());
    }
}
