/*
 * Fetches an image URL on a new thread into a "pic" folder under the cache path and reports the
 * saved file on the main thread. download works out a file name from the URL and streams the HTTP
 * body into that file. On any exception it returns null, and then the listener is never called.
 */
package com.ralbevan.doctor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网页中的图片
 */
public class DownPicUtil {

    public interface DownFinishListener {
        void getDownPath(File file);
    }

    /**
     * Downloads the image on a background thread into the cache folder and hands the file to the
     * listener on the main thread. A failed download is only logged.
     */
    public static void downPic(Context context, final String url, final DownFinishListener listener) {
        // Bound to the main looper, so getDownPath runs on the UI thread whatever thread called
        // downPic.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = download(url);
                if (file != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getDownPath(file);
                        }
                    });
                }
            }
        }).start();
    }

    private static File download(String url) {
        HttpURLConnection con = null;
        try {
            File dir = new File(Constants.getCachePath() + "pic");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the last path segment without its query: ".../img/b.png?w=10" gives
            // "b.png?w=10", then "b.png". A URL ending in "/" leaves the name empty and falls back
            // to a timestamp name. Two URLs with the same last segment write to the same file.
            String name = url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            if (name.length() == 0) {
                name = "pic_" + System.currentTimeMillis() + ".jpg";
            }
            File file = new File(dir, name);
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(15 * 1000);
            con.setReadTimeout(15 * 1000);
            InputStream is = con.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                // Both streams close even when a write fails, before the outer catch logs the
                // error.
                fos.close();
                is.close();
            }
            return file;
        } catch (Exception e) {
            ILog.e("DownPicUtil", "download failed: " + e);
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
