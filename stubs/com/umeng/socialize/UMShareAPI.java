package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng share's UMShareAPI (not served by any registry). Sharing itself is not rebuilt: doShare
 * keeps the share as the platform would receive it (getLastShare, read by tests) and hands it to the
 * listener: start, then the result, or an error when the share has no platform or no content.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private ShareAction lastShare;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doShare(Activity activity, ShareAction shareAction, UMShareListener listener) {
        lastShare = shareAction;
        listener.onStart(shareAction.getPlatform());
        if (shareAction.getPlatform() == null || shareAction.getShareContent() == null
                || shareAction.getShareContent().mMedia == null) {
            listener.onError(shareAction.getPlatform(), new IllegalArgumentException("nothing to share"));
        } else {
            listener.onResult(shareAction.getPlatform());
        }
    }

    public ShareAction getLastShare() {
        return lastShare;
    }

    /** The platform apps answer nothing here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
