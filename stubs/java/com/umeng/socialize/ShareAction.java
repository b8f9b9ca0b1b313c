// Stand-in for the Umeng share SDK (sharing needs the WeChat app): reports the share's start and outcome to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** onStart, then onResult, or onError when there is nothing to share. */
    public void share() {
        callback.onStart(platform);
        if (media == null) {
            callback.onError(platform, new IllegalStateException("no media to share"));
        } else {
            callback.onResult(platform);
        }
    }
}
