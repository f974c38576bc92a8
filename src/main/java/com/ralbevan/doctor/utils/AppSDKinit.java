/*
 * Starts the push and share SDKs with the application context, so they hold no reference to the
 * calling activity; isDebug only sets push debug mode.
 */
package com.ralbevan.doctor.utils;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the outside SDKs (push and share); runs only after the user has agreed to the notice.
 */
public class AppSDKinit {

    public static void init(Context context, boolean isDebug) {
        Context app = context.getApplicationContext();
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(app);
        UMShareAPI.get(app);
    }
}
