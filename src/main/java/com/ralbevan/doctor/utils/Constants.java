/*
 * Shared storage path, request-parameter map and password hashing used by the screens.
 */
package com.ralbevan.doctor.utils;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 常量及公共参数
 */
public class Constants {

    /**
     * The app's folder on external storage, ending with a separator; files put here are handed to
     * the camera, the installer and other apps.
     */
    public static String getCachePath() {
        // Built fresh on each call from the current external storage root.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "doctor" + File.separator;
    }

    /**
     * A new, empty map for request parameters on each call.
     */
    public static Map<String, String> getMap() {
        return new HashMap<>();
    }

    /**
     * The password as it is sent to the server: its MD5 in lower-case hex.
     */
    public static String getPwdMd5(String pwd) {
        // Lower-cased whatever case MD5Util.MD5 returns, so the value sent never depends on it.
        return MD5Util.MD5(pwd).toLowerCase();
    }
}
