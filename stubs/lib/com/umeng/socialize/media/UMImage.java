// Stand-in for the UMeng share SDK (com.umeng.socialize): an image to share, by URL or resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

/**
 * No File or Bitmap images here, unlike the SDK.
 */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    /** The image's address, or null when none was given. */
    public Uri toUri() {
        return url == null || url.length() == 0 ? null : Uri.parse(url);
    }
}
