/*
 * Captures the centre of an activity's window as a cropped bitmap and saves it to the cache
 * folder. It also re-encodes lists of image files into that folder. shoot crops on the caller's
 * thread, then starts a thread that calls savePic; savePic asks createFloder for a timestamped
 * path, encodes by that path's extension and posts the path to the Handler. compressImage
 * downsamples each source through loadBtimap, while compressImageCamera decodes at full size and
 * rotates by the file's reported degree. Both use createFloder1 for unique names and post one
 * comma-joined StringBuilder of the written paths.
 */
package com.ralbevan.doctor.imagecut.dsad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralbevan.doctor.imagecut.cutbitmap.ImageUtils;
import com.ralbevan.doctor.imagecut.cutbitmap.Util;
import com.ralbevan.doctor.utils.ILog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ScreenShot {
	/**
	 * The pattern gives a twelve-digit stamp at one-second resolution, so two saves in the same
	 * second get the same name from createFloder.
	 */
	static SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");//设置日期格式

	/**
	 * 截图BitMap
	 */
	private static Bitmap takeScreenShot(Activity activity, int mWidth, int mHeight, ImageZoo imageZoo) {
		View view = activity.getWindow().getDecorView();//是获得整个的页面截图
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		// The crop rectangle is centred on the window: a 1080x1920 window and a 600x400 rectangle
		// give centre (540,960) and a crop starting at (240,760). Bitmap.createBitmap throws
		// IllegalArgumentException if the rectangle reaches past the captured bitmap.
		Point pt = getCenterPonit(Util.getWindowPixels(activity).x,Util.getWindowPixels(activity).y);

		/***********裁剪工具*********/
		Bitmap croppedImage = Bitmap.createBitmap(b1, pt.x - mWidth/2,pt.y - mHeight/2,mWidth,mHeight);

		// The cache is dropped only once the crop has been taken from it.
		view.destroyDrawingCache();
		return croppedImage;
	}

	//获取中心点
	private static Point getCenterPonit(int width, int height) {
		Point pt = new Point();
		pt.x = width/2;
		pt.y = height/2;
		return pt;
	}

	//保存图片
	private static void savePic(Bitmap b, String strFileName, Handler mHandler) {
		FileOutputStream fos = null;
		String  path = createFloder(strFileName);

		try {
			fos = new FileOutputStream(path);
			// The extension is the one createFloder chose, so type is png or jpg here.
			String type = path.substring(path.lastIndexOf(".")+1,path.length());
			// Scaling to the bitmap's own width and height gives factors of 1.0, so this yields a
			// same-size copy.
			Bitmap realsizeBitmap =zoomDrawable(b, b.getWidth(), b.getHeight());
			if("png".equals(type)){
				realsizeBitmap.compress(Bitmap.CompressFormat.PNG, 100,fos);
			}else if("jpg".equals(type)){
				realsizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100,fos);
			}
			fos.flush();
			fos.close();

			// The path is posted only after the stream is closed. When writing fails, a message
			// with no obj (null path) is sent instead.
			Message msg = new Message();
			msg.obj = path;
			mHandler.sendMessage(msg);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(0);
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(0);
		}
	}

	//对图片进行缩放
	public static Bitmap zoomDrawable(Bitmap bm, int w, int h) {
		// Scales by w and h over the source size: a 200x100 bitmap with w=100 and h=100 gives
		// factors 0.5 and 1.0 and a 100x100 result. Any exception is printed and null is returned,
		// so callers must check the result.
		Bitmap newbmp = null;
		try {
			// 计算缩放比例
			float scaleWidth = ((float) w) / bm.getWidth();
			float scaleHeight = ((float) h) / bm.getHeight();
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			newbmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newbmp;
	}

	//创建floder文件夹
    private static String createFloder(String strFileName) {
    	String  temp = Util.getCachePath();
		ILog.e("TAG","============path="+temp);
		File f = new File(temp);
		if(!f.exists()){
			f.mkdirs();
		}
		String path=null;
		// Only the suffix of strFileName matters: a name ending in png gets .png, anything else
		// .jpg. The rest of the name is replaced by the timestamp.
		if(strFileName.endsWith("png")){
			path = temp+format.format(new Date())+".png";
		}else{
			path = temp+format.format(new Date())+".jpg";
		}
		File mFile = new File(path);
		// An existing file with this second's name is deleted and recreated empty, so a later save
		// in the same second overwrites an earlier one.
		if(mFile.exists()){
			mFile.delete();
			mFile = new File(path);
		}
		if(!mFile.exists()){
			try {
				mFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return path;
    }

	//对外的截图
	public static void shoot(final Activity a, final String fileName, final int rectWidth, final int rectHeight, final Handler hanlder,ImageZoo mImageZoo) {
		// The capture runs on the calling (UI) thread, only the save runs off it. The Handler
		// delivers the path on its own looper.
		//获取bitmap
		final Bitmap b = takeScreenShot(a,rectWidth,rectHeight,mImageZoo);
		new Thread(new Runnable() {
			@Override
			public void run() {
				savePic(b,fileName,hanlder);
			}
		}).start();
	}

	/**
	 * 压缩或缩放图片
     */
	public static void compressImage(List<String> mList, Handler mHandler) {
		StringBuilder str = new StringBuilder();
		Message msg = new Message();
		// Each source gives at most one output, and sources that fail to decode are skipped and
		// not listed.
		for (String mPath : mList) {
			/**
			 * 压缩的工具
			 */
			String  toFile = createFloder1(mPath);
			FileOutputStream fos =null;
			try {
				Bitmap bitmap = ScreenShot.loadBtimap(mPath, 400, 300);
				if(bitmap == null){
					continue;
				}
				fos = new FileOutputStream(toFile);
				String type = toFile.substring(toFile.lastIndexOf(".")+1,toFile.length());
				Bitmap realsizeBitmap =zoomDrawable(bitmap,bitmap.getWidth(),bitmap.getHeight());
				if (realsizeBitmap != null) {
					if("png".equals(type)){
						realsizeBitmap.compress(Bitmap.CompressFormat.PNG, 90,fos);
					}else if("jpg".equals(type)){
						realsizeBitmap.compress(Bitmap.CompressFormat.JPEG, 90,fos);
					}
					// Only paths whose bitmap was written are joined, each followed by a comma
					// that the final trim removes from the last one.
					str.append(toFile+",");
				}
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		/**
		 * 去掉最后一个逗号
		 */
		if (str.length() > 0) {
			str.deleteCharAt(str.length() - 1);
		}
		// obj is the StringBuilder itself, not a String. It is empty when nothing was written, and
		// the message is sent even then.
		msg.obj = str;
		mHandler.sendMessage(msg);
	}
	public static void compressImageCamera(List<String> mList, Handler mHandler) {
		StringBuilder str = new StringBuilder();
		Message msg = new Message();
		ImageUtils imageUtils = new ImageUtils();
		for (String mPath : mList) {
			/**
			 * 压缩的工具
			 */
			String  toFile = createFloder1(mPath);
			FileOutputStream fos =null;
			try {
                // 旋转图片
                int degree = ImageUtils.readPictureDegree(mPath);
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.rotaingImageView(
                            degree, ImageUtils.decodeFile(new File(mPath)));
                }catch(Exception e){
                    e.printStackTrace();
                }
                if(bitmap == null){
                    continue;
                }
				fos = new FileOutputStream(toFile);
				String type = toFile.substring(toFile.lastIndexOf(".")+1,toFile.length());
				Bitmap realsizeBitmap =zoomDrawable(bitmap,bitmap.getWidth(),bitmap.getHeight());
				if (realsizeBitmap != null) {
					if("png".equals(type)){
						realsizeBitmap.compress(Bitmap.CompressFormat.PNG, 90,fos);
					}else if("jpg".equals(type)){
						realsizeBitmap.compress(Bitmap.CompressFormat.JPEG, 90,fos);
					}
					str.append(toFile+",");
				}
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		/**
		 * 去掉最后一个逗号
		 */
		if (str.length() > 0) {
			str.deleteCharAt(str.length() - 1);
		}
		msg.obj = str;
		mHandler.sendMessage(msg);
	}

	/**
	 * 压缩图片
     */
	public static Bitmap loadBtimap(String mPath, int maxWidth, int maxHeight) {
		/**
		 * 首先获取文件的宽高，并压缩成规定大小
		 */
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mPath,options);
		/**
		 * 计算压缩倍数
		 */
		options.inSampleSize = Math.max(
				options.outWidth / maxWidth,
				options.outHeight / maxHeight);

		// The sample size is the larger of the two integer ratios: 1600x1200 against 400x300 gives
		// max(4,4)=4 and a 400x300 decode. An image inside both limits gives 0, which
		// BitmapFactory treats as 1, and rounding down can leave results above the limits.
		options.inJustDecodeBounds = false;
		// BitmapFactory returns null when the file cannot be decoded, which is why callers skip
		// null.
		return BitmapFactory.decodeFile(mPath, options);
	}
	//创建floder文件夹，文件名带随机后缀
	private static String createFloder1(String strFileName) {
		String  temp1 = Util.getCachePath();
		File f = new File(temp1);
		if(!f.exists()){
			f.mkdirs();
		}
		String path=null;
		if(strFileName.endsWith("png")){
			// The random UUID after the timestamp keeps names distinct when the compress loops
			// write several files within one second.
			path = temp1+format.format(new Date()) + UUID.randomUUID() +".png";
		}else{
			path = temp1+format.format(new Date()) + UUID.randomUUID() +".jpg";
		}
		File mFile = new File(path);
		if(mFile.exists()){
			mFile.delete();
			mFile = new File(path);
		}
		if(!mFile.exists()){
			try {
				mFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return path;
	}
}
