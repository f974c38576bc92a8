// Stand-in for the UMeng share SDK (com.umeng.socialize): runs one share at a time and reports
// its outcome from the activity result the app forwards here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Request code of the platform's send screen. */
    public static final int REQUEST_CODE_SHARE = 10103;

    private static UMShareAPI instance;

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void start(Activity activity, SHARE_MEDIA platform, Intent intent, UMShareListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        pendingPlatform = platform;
        pendingListener = listener;
        try {
            // The SDK opens the chosen platform's client, but here the send intent goes to the
            // system, so the platform chosen does not decide which app receives it.
            activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
        } catch (ActivityNotFoundException e) {
            pendingPlatform = null;
            pendingListener = null;
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    /** RESULT_OK from the send screen is a share, anything else a cancel. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SHARE || pendingPlatform == null) {
            return;
        }
        SHARE_MEDIA platform = pendingPlatform;
        UMShareListener listener = pendingListener;
        pendingPlatform = null;
        pendingListener = null;
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
