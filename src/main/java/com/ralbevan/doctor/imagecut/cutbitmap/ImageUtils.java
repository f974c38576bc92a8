/*
 * Static helpers for picture files, with no shared state. readPictureDegree reads the EXIF
 * orientation, and rotaingImageView can apply that angle to a bitmap. decodeFile loads a file
 * subsampled by a power of two, and saveFile writes a bitmap to disk. Bitmap2Bytes turns a bitmap
 * into PNG bytes, and scaleImage decodes such bytes at a chosen width.
 */
package com.ralbevan.doctor.imagecut.cutbitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、旋转、缩放与保存
 */
public class ImageUtils {

    /**
     * Upper bound on the longer side after subsampling in decodeFile.
     */
    private static final int MAX_SIDE = 1600;

    /**
     * 读取图片的 EXIF 旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Flipped or transposed orientations, and a missing tag (which defaults to normal),
            // fall through to return 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // A file that cannot be read is treated as unrotated: the exception is printed and 0
            // is returned.
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // For 0 degrees or a null bitmap the same instance comes back, so callers can pass every
        // result through. Otherwise a new rotated bitmap is returned, and the input is not
        // recycled here.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The true flag turns on filtering. For 90 or 270 degrees the result's width and height
        // are swapped relative to the input.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 解码图片文件，长边不超过 1600 像素
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // sample doubles until the longer side divided by it is at most 1600. For example,
        // 4000x3000 gives 4000/2 = 2000, then 4000/4 = 1000, so sample ends at 4. If the bounds
        // pass fails, outWidth and outHeight are -1 and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // The decoder works with power-of-two sample sizes, which is why only powers of two are
        // tried.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 保存图片到 dir/fileName，返回文件路径，失败返回 null
     */
    public static String saveFile(String dir, String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            // If mkdirs fails, opening the stream below throws and the method returns null.
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is used. PNG ignores the quality value.
            bitmap.compress(format, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the file on both the success and error paths. A close
            // failure is only printed and does not change the value already returned.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so these bytes decode back to the same pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 把图片等比缩放到 targetWidth 宽
     */
    public static Bitmap scaleImage(byte[] data, int targetWidth) {
        // decodeByteArray gives null for bytes it cannot decode, and the next line then throws a
        // NullPointerException.
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The height keeps the aspect ratio. The long cast stops height*targetWidth overflowing
        // int before the division. For example, a 3000x4000 source with targetWidth 720 gives
        // 4000*720/3000 = 960.
        int targetHeight = (int) ((long) source.getHeight() * targetWidth / source.getWidth());
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
    }
}
