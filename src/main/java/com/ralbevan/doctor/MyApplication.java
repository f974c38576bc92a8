/*
 * Runs once per process before any activity. It sets up the shared preference store, the toast
 * helper and the default image loader, and starts the SDKs through AppSDKinit only when the
 * ISFirstConfirm flag is set.
 */
package com.ralbevan.doctor;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralbevan.doctor.utils.AppSDKinit;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.ToastUtil;

/**
 * Start-up wiring that nothing else does: preferences, toasts, the image loader and, once the user
 * has agreed to the notice, the outside SDKs.
 */
public class MyApplication extends Application {

    public static Context mContext;
    /**
     * Server time minus device time in milliseconds, added to every request's timestamp.
     */
    public static long timeOffset;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Done before the flag is read below from this store.
        MyShareprefrence.init(this);
        ToastUtil.setContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        if (MyShareprefrence.getInstance().getBooleanValue(MyShareprefrence.ISFirstConfirm)) {
            AppSDKinit.init(this, false);
        }
    }
}
