/*
 * Lets the user pick an image from the album screen or take one with the system camera, optionally
 * passing it through a crop screen, and hands back a local file path. photoPicker starts the
 * request; the caller's onActivityResult must forward its arguments to onActivityResult here,
 * which returns a path or null and may start a crop request whose result also comes back through
 * it. The crop choice and camera output path are kept in SharedPreferences as well as in static
 * fields, so they stay available if the fields are reset.
 */
package com.ralbevan.doctor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.imagecut.cutbitmap.ShowImageActivity;
import com.ralbevan.doctor.imagecut.dsad.CutPictureActivity;

import java.io.File;
import java.util.ArrayList;

public class PhotoPicker {
	private static final String filePath_key = "filePath_key";
	private static final String crop_key = "crop_key";


	/**
	 * 拍照
	 */
	private static final int CAMERA_BIG_PICTURE = 1;
	private static final int CAMERA_SMALL_PICTURE = 2;
	/**
	 * crop
	 */
	public static final int CROP_BIG_PICTURE = 3;
	public static final int CROP_SMALL_PICTURE = 4;
	/**
	 * photo
	 */
	private static final int PHOTOS_BIG_PICTURE = 5;
	private static final int PHOTOS_SMALL_PICTURE = 6;

	/**
	 * Path and file Uri of the pending camera photo; set by genarateTempFilePath and read when the
	 * camera returns.
	 */
	private static String mGravatarPath;
	private static Uri mImageUri;


	/**
	 * 生成临时文件路径
	 *
	 * @return temp file path
	 */
	public static String genarateTempFilePath() {
		String path = Constants.getCachePath();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		// No separator is added, so the cache path is expected to end with one; for a clock value
		// of 12345 the file is <cache>temp_12345.jpg.
		mGravatarPath = path + "temp_" + System.currentTimeMillis() + ".jpg";
		mImageUri = Uri.parse("file://" + mGravatarPath);
		return mGravatarPath;
	}

	/**
	 * 照片选择
	 *
	 */
	public static void photoPicker(final Activity activity) {
		photoPicker(activity, false, 1);
	}

	public static void photoPicker(final Activity activity, int maxSize) {
		photoPicker(activity, false, maxSize);
	}

	/**
	 * 照片选择
	 *
	 * @param activity
	 * @param ifCrop
	 */
	public static void photoPicker(final Activity activity, final boolean ifCrop) {
		photoPicker(activity, ifCrop, 1);
	}

	/**
	 * 照片选择
	 *
	 * @param activity
	 * @param ifCrop
	 * @param limits   选择数量
	 */
	public static void photoPicker(final Activity activity, final boolean ifCrop, final int limits) {
		DialogUtil.MsgBoxTwoNoShow(activity, "选择图片", "相册", "拍照", new OKCallBack() {
			@Override
			public void ok(String name) {

				// The ok branch opens the album screen, allowing up to limits images; its result
				// comes back under PHOTOS_SMALL_PICTURE.
				MyShareprefrence.getInstance().setBooleanValue(crop_key, ifCrop);
                Intent intent = new Intent(activity, ShowImageActivity.class);
                intent.putExtra("limits", limits);
                activity.startActivityForResult(intent, PHOTOS_SMALL_PICTURE);
            }

			@Override
			public void cancel() {
				genarateTempFilePath();
				// The path is saved before the camera starts so onActivityResult can restore it if
				// mGravatarPath is empty by then.
				MyShareprefrence.getInstance().setStringData(mGravatarPath, filePath_key);
				MyShareprefrence.getInstance().setBooleanValue(crop_key, ifCrop);

				// 照相机取系统方式，直接存储到本地文件
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
				activity.startActivityForResult(intent, CAMERA_SMALL_PICTURE);
			}
		}).show();
	}

	/**
	 * 接受图片列表
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return
	 */
	public static ArrayList<String> getPictures(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, only the request code and a non-null intent; the list is read
		// from the "data" extra.
		if ((requestCode == PHOTOS_BIG_PICTURE || requestCode == PHOTOS_SMALL_PICTURE) && data != null) {
			return data.getStringArrayListExtra("data");
		}
		return null;
	}

	/**
	 * on activity result 处理
	 *
	 * @param requestCode result code
	 * @param resultCode  result
	 * @param data        intent
	 * @return 本地路径或空
	 */
	public static String onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
		switch (requestCode) {
		case CAMERA_BIG_PICTURE:
		case CAMERA_SMALL_PICTURE:// 相机图片返回裁剪
			if (TextUtils.isEmpty(mGravatarPath)) { // 内存中路径丢失时，从SP中恢复
				mGravatarPath = MyShareprefrence.getInstance().getStringData(filePath_key);
			}
			if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(mGravatarPath)) {

				// Only a successful camera result with a known path is processed; the file goes
				// through CommonUtils.compressImageToTrible before it is returned or cropped.
				CommonUtils.compressImageToTrible(new File(mGravatarPath));
				//清空文件路径
				MyShareprefrence.getInstance().setStringData("", filePath_key);
				boolean ifCrop = MyShareprefrence.getInstance().getBooleanValue(crop_key);
				if (ifCrop) {
					Intent intent = new Intent(activity, CutPictureActivity.class);
					intent.putExtra("Url", mGravatarPath);
					// Returning null here means the final path arrives later, when the crop screen
					// reports back under CROP_BIG_PICTURE.
					activity.startActivityForResult(intent, CROP_BIG_PICTURE);
				} else {
					return mGravatarPath;
				}
			}
			break;
		case CROP_SMALL_PICTURE:
		case CROP_BIG_PICTURE:// 裁剪返回
			if (data != null && data.getExtras() != null) {
				return data.getExtras().getString("imagePath", "");
			}
			break;
		// The empty block falls through, so both album request codes are handled the same way.
		case PHOTOS_BIG_PICTURE: {
		}
		case PHOTOS_SMALL_PICTURE: {
			// Unlike the camera branch, resultCode is not checked; the path comes from the
			// "imagePath" extra and is null if that extra is absent.
			if (data != null && data.getExtras() != null) {
				String imgPath = data.getExtras().getString("imagePath");

				boolean ifCrop = MyShareprefrence.getInstance().getBooleanValue(crop_key);
				if (ifCrop) {
					Intent intent = new Intent(activity, CutPictureActivity.class);
					intent.putExtra("Url", imgPath);
					activity.startActivityForResult(intent, CROP_BIG_PICTURE);
				} else {
					return imgPath;
				}
			}
			break;
		}
		}
		return null;
	}

}
