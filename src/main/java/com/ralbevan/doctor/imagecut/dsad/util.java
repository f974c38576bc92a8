/*
 * Holds the screen size, read once from the application context, and uses it to decode images from
 * streams and to scale bitmaps relative to that size. getInstance builds one shared instance.
 * getBitmapFromBytes reads the whole stream through readInputStream, measures the image and picks
 * a sample size from the screen ratios. getSizeBitmap then scales that result to an exact size.
 */
package com.ralbevan.doctor.imagecut.dsad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class util {
	
	public int width = 0;
	public int height = 0;
	private static util mInstance;
	
	private util(Context context) {
		getWindows(context);
	}
	/**
	 * Later calls return the first instance and ignore their context, so the screen size is never
	 * re-read.
	 */
	public static util getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new util(context);
		}
		return mInstance;
	}
	private void getWindows(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}
	
	public byte[] readInputStream(InputStream inStream) throws Exception{
		  byte[] buffer = new byte[1024];
		  int len = -1;
		  ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		  try {
		   // Copies in 1024-byte chunks until end of stream, and the input is closed even if a
		   // read throws.
		   while((len=inStream.read(buffer)) != -1){
		    outStream.write(buffer, 0, len);
		   }
		  } finally {
		   inStream.close();
		  }
		  byte[] data = outStream.toByteArray();
		  outStream.close();
		  return data;
	  
	 }
	 public Bitmap getBitmapFromBytes(InputStream bytes) throws Exception {
	  byte[] b = readInputStream(bytes);
	  BitmapFactory.Options opts = new BitmapFactory.Options();
	  opts.inJustDecodeBounds = true;
	  BitmapFactory.decodeByteArray(b, 0, b.length, opts);

	  opts.inDither = false;/* 不进行图片抖动处理 */
	  opts.inPreferredConfig = null;/* 设置让解码器以最佳方式解码 */

	  /* 下面两个字段需要组合使用 */
	  opts.inPurgeable = true;
	  opts.inInputShareable = true;

	  /* 下面一个字段也需要设置 */
	  opts.inJustDecodeBounds = false;
	  
	  //图片适配
	  int heightRatio = (int) Math.ceil(opts.outHeight / (float)height);    
      int widthRatio = (int) Math.ceil(opts.outWidth / (float)width);  
      // Sampling happens only when the image exceeds the screen in both directions, using the
      // larger rounded-up ratio. A 2000x4000 image on a 1080x1920 screen gives width ratio 2 and
      // height ratio 3, so inSampleSize is 3.
      if (heightRatio > 1 && widthRatio > 1)     
      {    
          if (heightRatio > widthRatio)    
          {    
              opts.inSampleSize = heightRatio;    
          }    
          else   
          {    
              opts.inSampleSize = widthRatio;   
          }    
          System.out.println("==========\ufffd\ufffd\ufffd\ufffd====" + opts.inSampleSize);
       } 

	  if (b != null) {
	   return BitmapFactory.decodeByteArray(b,0, b.length,opts);
	  }
	  return null;
	}
	 
	public Bitmap getSizeBitmap(InputStream bytes,int width,int height ,Bitmap.Config config) throws Exception {
		Bitmap bitmap = getBitmapFromBytes(bytes);
		if (null == bitmap) {
			return null;
		}
	 return Bitmap.createScaledBitmap(bitmap, width, height,true);
	 }
	
	/**
	 * The scale factors are relative to the stored screen size, and the source region is the
	 * screen size from the origin. bm must therefore be at least that large, or createBitmap
	 * throws.
	 */
	public Bitmap zoomDrawable(Bitmap bm, int w, int h){
		float scaleWidth = ((float)w)/width;
		float scaleHeight = ((float)h)/height;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
}
