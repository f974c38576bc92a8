/*
 * Static helpers shared by picture selection and cropping. They give the screen size and dp/px
 * conversion, and the cache and external-storage paths. They also pick a save format from a file
 * name, build Universal Image Loader display options that can rotate pictures first, and centre an
 * ImageZoo view on the screen. setLocation relies on getWindowPixels, and both option getters
 * start from the same builder.
 */
package com.ralbevan.doctor.imagecut.cutbitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.imagecut.dsad.ImageZoo;
import com.ralbevan.doctor.utils.Constants;

import java.io.File;

/**
 * 选图与裁剪用到的尺寸、路径和图片加载参数
 */
public class Util {

    /**
     * 屏幕宽高（像素）
     */
    public static Point getWindowPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // These are the values setLocation centres against.
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 裁剪图片的保存目录，以分隔符结尾
     */
    public static String getCachePath() {
        return Constants.getCachePath();
    }

    /**
     * SD 卡上的目录（sub 为相对路径），不存在时创建，以分隔符结尾
     */
    public static String getSDCardPath(Context context, String sub) {
        // sub is resolved under the external storage root. The path is returned whether or not
        // mkdirs succeeded.
        File dir = new File(Environment.getExternalStorageDirectory(), sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getFileName(String path) {
        // Only '/' is searched for. For example, "a/b/c.jpg" gives "c.jpg", and a path with no
        // slash gets -1 + 1 = 0 and is returned whole.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 按扩展名取保存格式：png 存 PNG，其余存 JPEG
     */
    public static Bitmap.CompressFormat getImageType(String path) {
        // The check ignores case, so ".PNG" also maps to PNG, while ".jpg", ".gif" and names with
        // no extension all map to JPEG.
        return path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    public static DisplayImageOptions getSDCardSimpleOptions() {
        return simpleOptions().build();
    }

    /**
     * 同上，另把图片旋转 degree 度
     */
    public static DisplayImageOptions getSDCardSimpleOptionsDegree(final int degree) {
        DisplayImageOptions.Builder builder = simpleOptions();
        // No processor is added for 0, so unrotated pictures skip the extra bitmap copy.
        if (degree != 0) {
            // A pre-processor runs before the bitmap goes into the memory cache, so the rotated
            // version is the one that gets cached.
            builder.preProcessor(new BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    return ImageUtils.rotaingImageView(degree, bitmap);
                }
            });
        }
        return builder.build();
    }

    private static DisplayImageOptions.Builder simpleOptions() {
        // One placeholder serves both while loading and on failure. RGB_565 uses two bytes per
        // pixel and has no alpha, and EXACTLY scales the image down to match the target size.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.cut_friends_sends_pictures_no)
                .showImageOnFail(R.drawable.cut_friends_sends_pictures_no)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 把 bmpW x bmpH 的图片移到窗口中央（statusHeight 为内容区顶部）
     */
    public static void setLocation(int bmpW, int bmpH, int statusHeight, ImageZoo view, Context context) {
        Point window = getWindowPixels(context);
        // Each offset is half the spare room on that axis, and statusHeight is taken off y to
        // convert screen coordinates to content-area ones. For example, a 1080x1920 window, an
        // 800x600 bitmap and statusHeight 60 give (140, 600). A bitmap larger than the window
        // gives negative offsets.
        view.setLocation((window.x - bmpW) / 2, (window.y - bmpH) / 2 - statusHeight);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 10dp at density 2.75 is 27.5 + 0.5, which casts to 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This is the inverse with the same rounding. For example, 28px at density 2.75 is about
        // 10.18 + 0.5, which casts to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
