/*
 * Shows the image file named by the "Url" extra under a fixed crop frame and returns the path of
 * the cut result. MyView draws the frame, ImageZoo lets the user drag and pinch the image, and the
 * cut button hands the activity, file name, frame size, MyHanlder and the image view to
 * ScreenShot.shoot. MyHanlder returns the path it receives in msg.obj as "imagePath". Loading
 * waits for the first window focus, because the content view's top offset is only known once the
 * window is laid out.
 */
package com.ralbevan.doctor.imagecut.dsad;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.imagecut.cutbitmap.ImageUtils;
import com.ralbevan.doctor.imagecut.cutbitmap.Util;
import com.ralbevan.doctor.utils.ILog;

public class CutPictureActivity extends BaseActivity {
	Button btn_canncel,btn_cut;
	private MyView mMyView;
	private int statusHeight = 0;
	private ImageZoo imageView;              //显示图片的Imgview
	private Bitmap bit = null;

	Context context;
	Dialog dialog ;
	ProgressDialog progressDialog;
	String url;  //传进来的图片地址
	private boolean isFisrt = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_activity_main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		mMyView = (MyView) findViewById(R.id.view);
		imageView = findViewById(R.id.imageView);
		url = getIntent().getStringExtra("Url");
		ILog.e("m_tag", "=============url="+url);
		btn_canncel = (Button) findViewById(R.id.btn_canncel);
		btn_cut = (Button) findViewById(R.id.btn_cut);
		btn_canncel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_cut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDialog();
				// The output name is the part of url after its last slash, e.g. /sdcard/DCIM/a.jpg
				// gives a.jpg; loadDialog runs first so the handler finds a showing progress
				// dialog.
				ScreenShot.shoot((Activity)context, url.substring(url.lastIndexOf("/")+1, url.length()), mMyView.getCutRecfWidth(), mMyView.getCutRecfHeight(), MyHanlder,imageView);
			}
		});
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Every focus change re-measures the content top and moves the frame, but the image is
		// loaded only on the first one.
		statusHeight = getMyViewLocation();
		mMyView.setTitleTop(statusHeight);
		if (isFisrt) {
			isFisrt = false;
			imageInit();
		}
	}
	Handler MyHanlder = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A message that arrives while the progress dialog is not showing is ignored.
			if(progressDialog.isShowing()){
				Intent intent = new Intent();
				ILog.e("m_tag", "=================imagePath==Handler="+(String) msg.obj);
				intent.putExtra("imagePath", (String) msg.obj);
				setResult(RESULT_OK, intent);
				progressDialog.dismiss();
				finish();
			}
			return;
		};
	};
	/**
	 * 获取通知栏高度
	 *
	 * @return
	 */
	private int getMyViewLocation() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// Returns the content view's top within the window, which MyView subtracts when centring
		// the frame.
		int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		return contentViewTop;
	}
	private void loadDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在处理,请稍后...");
		progressDialog.show();
	}



	private void imageInit() {
		String strUri = "file://" + url;
		int degree = ImageUtils.readPictureDegree(url);//旋转的角度
		ImageLoader.getInstance().displayImage(strUri, imageView, Util.getSDCardSimpleOptionsDegree(degree),
				new ImageLoadingListener(){
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {
						// An image smaller than the frame in both directions, e.g. 300x200 against
						// 400x400, is scaled against the window width before being placed.
						// Otherwise it is turned 90 degrees when the "type" extra is true, or just
						// positioned.
						if(loadedImage.getWidth()<mMyView.getCutRecfWidth() && loadedImage.getHeight()<mMyView.getCutRecfHeight() ){
							byte[] bayeBitmap = ImageUtils.Bitmap2Bytes(loadedImage);
							bit = ImageUtils.scaleImage(bayeBitmap, Util.getWindowPixels(context).x);
							Util.setLocation(bit.getWidth(), bit.getHeight(), statusHeight, imageView, context);
							imageView.setImageBitmap(bit);
						}else {
							boolean type = getIntent().getBooleanExtra("type",false);
							if(type){  // type 为 true 时将图片旋转 90 度
								Matrix m = new Matrix();
								int width = loadedImage.getWidth();
								int height = loadedImage.getHeight();
								m.setRotate(90);
								bit = Bitmap.createBitmap(loadedImage, 0, 0, width, height, m, true);
								Util.setLocation(bit.getWidth(), bit.getHeight(), statusHeight, imageView, context);
								imageView.setImageBitmap(bit);
							}else {
								Util.setLocation(loadedImage.getWidth(), loadedImage.getHeight(), statusHeight, imageView, context);
							}

						}

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the bitmap created in this activity is recycled.
		if(bit!=null){
			bit.recycle();
			bit = null;
		}
	}



}
