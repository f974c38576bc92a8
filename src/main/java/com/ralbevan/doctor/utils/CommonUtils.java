/*
 * Static helpers shared across screens. Some check or end the session kept in MyShareprefrence.
 * Others read the app version and channel, format dates, counts and money, and build OkHttp bodies
 * for text and file uploads. The rest shrink images, read assets and check the keyboard and
 * foreground state. Only the fixed weekday table is held. Most helpers catch their own exceptions
 * and fall back to an empty string or the input unchanged.
 */
package com.ralbevan.doctor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralbevan.doctor.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 公共工具方法
 */
public class CommonUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday comes first.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Signed in when a session is stored: the "UUID" and "TOKEN" the login screen writes.
     */
    public static boolean isLogin(Context context) {
        // Both keys must be non-empty, so a stored UUID without a token counts as signed out.
        return !TextUtils.isEmpty(MyShareprefrence.getInstance().getStringData(MyShareprefrence.UUID))
                && !TextUtils.isEmpty(MyShareprefrence.getInstance().getStringData(MyShareprefrence.TOKEN));
    }

    /**
     * Ends the session in the app: removes the session and the cached profile of either role.
     * Consent, guide and role settings stay.
     */
    public static void clearCache(Context context) {
        MyShareprefrence share = MyShareprefrence.getInstance();
        // Empty strings, not removal, mark the session as gone, and isLogin treats empty as
        // absent.
        share.setStringData("", MyShareprefrence.UUID);
        share.setStringData("", MyShareprefrence.TOKEN);
        share.setStringData("", MyShareprefrence.NAME);
        share.setStringData("", MyShareprefrence.LOGO);
        share.setStringData("", MyShareprefrence.CERTIFICATE);
        share.setSpData(null, MyShareprefrence.USERINFO);
        share.setSpData(null, MyShareprefrence.USER_INFO);
    }

    public static String getVersionName(Context context) {
        try {
            // The exception is checked, so it must be caught; the fallback is an empty version
            // name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The distribution channel from the manifest meta-data "UMENG_CHANNEL", or "" without one.
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed, because without it metaData is left null and the channel
            // would always be "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf keeps a channel that the manifest stored as a number in text
                // form.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shrinks a camera picture in place: sampled down until its longer side is at most 1280 px
     * and saved again as JPEG at quality 80.
     */
    public static void compressImageToTrible(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Example: for a 4000x3000 photo, 4000/1 and 4000/2 exceed 1280, but 4000/4 = 1000 does
        // not. So sample is 4 and the result is about 1000x750. An unreadable file reports width
        // -1 and stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // An unreadable or non-image file decodes to null and is left untouched.
        if (bitmap == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The image is compressed into memory first, so the file is only overwritten once a
            // complete JPEG exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // false means truncate, so the file is replaced rather than appended to.
            FileOutputStream fos = new FileOutputStream(file, false);
            fos.write(out.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once decoding succeeds, the bitmap is recycled whether writing worked or failed.
            bitmap.recycle();
        }
    }

    /**
     * Milliseconds as a date, e.g. "2024-03-05".
     */
    public static String formatTime(long millis) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the device's
        // time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A yyyyMMdd date as "yyyy-MM-dd"; anything else comes back unchanged.
     */
    public static String formatData(String date) {
        try {
            // For example, "20240305" gives "2024-03-05"; a parse failure or null falls to the
            // catch and returns the input.
            Date d = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Milliseconds (as text) formatted with the pattern.
     */
    public static String getDate(String pattern, String millis) {
        // Millis that are not numeric throw NumberFormatException to the caller; nothing is caught
        // here.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    public static String getWeekOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Example: a Monday has DAY_OF_WEEK 2, which gives index 1 and "周一".
        return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A count as shown: up to 9999 as it is, from 10000 in 万 with one decimal ("1.2万").
     */
    public static String getClickCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Rounded down, so 12345 gives "1.2万" and 19999 gives "1.9万"; the count is never
        // overstated.
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN) + "万";
    }

    /**
     * An amount with two decimals, e.g. "12" gives "12.00"; text that is not a number comes back
     * unchanged.
     */
    public static String moneyFormat2String(String money) {
        try {
            // Half-up to two places, so "3.456" gives "3.46". toPlainString avoids exponent form.
            // Null or non-numeric text is returned as given.
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return money;
        }
    }

    public static String moneyFormat2String(int money) {
        // Whole units, so 5 becomes "5.00".
        return moneyFormat2String(String.valueOf(money));
    }

    public static RequestBody getStringRequestBody(String value) {
        // Null is sent as an empty text part instead of failing.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /**
     * A multipart form with the one file under the given part name.
     */
    public static RequestBody getFileRequestBody(String name, String path) {
        File file = new File(path);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
    }

    /**
     * One multipart form: each param as a field, each path of a list as a file part named by its
     * key. Empty paths are skipped.
     */
    public static MultipartBody getFilesRequestBody(Map<String, List<String>> files, Map<String, Object> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values become empty fields, and other values go through String.valueOf, so
                // 3 is sent as "3".
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        if (files != null) {
            for (Map.Entry<String, List<String>> entry : files.entrySet()) {
                // One key may carry several files; each becomes its own part under the same name.
                for (String path : entry.getValue()) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        return builder.build();
    }

    /**
     * An asset read as UTF-8 text, or "" when it cannot be read.
     */
    public static String getFromAssets(String fileName) {
        try {
            // Uses the application's stored context, so no activity is needed.
            InputStream is = MyApplication.mContext.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((len = is.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view supplies the window token, so the call still
            // targets this window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when this app's process is known and not in the foreground.
     */
    public static boolean isAppRuningBack(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null. In that case, and when this package is not in
        // the list, the answer is false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches only the process named exactly after the package, not processes with a ":"
            // suffix.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
