package com.umeng.socialize;

import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's ShareContent (not served by any registry): the media to share.
 */
public class ShareContent {
    public UMWeb mMedia;
}
