/*
 * Draws a fixed 400 by 400 crop frame centred in the window and dims everything around it with
 * translucent gray. getWindownSize computes the frame edges from the window size, and setTitleTop
 * shifts them up by the content view's offset and redraws. CutPictureActivity reads the frame size
 * through the getters.
 */
package com.ralbevan.doctor.imagecut.dsad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ralbevan.doctor.imagecut.cutbitmap.Util;

public class MyView extends View {
	private Context mContext = null;
	private int RecfHeight = 400;
	private int RecfWidth = 400;
	private Point mPoint = null;
	private Paint mPaint = null;
	private int statusHeight = 0;
	private int width, height;
	private int left, top, right, bottom;
	public MyView(Context context) {
		super(context);
		this.mContext = context;
		getWindownSize();
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		getWindownSize();
	}

	private void getWindownSize() {
		mPaint = new Paint();
		mPoint = getCenterPonit();
		// Example: a 1080x1920 window with statusHeight 72 centres at (540, 888), giving left 340,
		// top 688, right 740, bottom 1088.
		int centerY = mPoint.y - statusHeight;

		left = mPoint.x - RecfWidth/2;
		top = centerY - RecfHeight/2;
		right = mPoint.x + RecfWidth/2;
		bottom = centerY + RecfHeight/2;
		Log.d("CarApplication", "left = " + left);
		Log.d("CarApplication", "top = " + top);
		Log.d("CarApplication", "right = " + right);
		Log.d("CarApplication", "bottom = " + bottom);
	}

	private Point getCenterPonit() {
		width = Util.getWindowPixels(mContext).x;
		height = Util.getWindowPixels(mContext).y;
		Point mPoint = new Point();
		mPoint.x = width / 2;
		mPoint.y = height / 2;
		return mPoint;
	}


	public int getCutRecfWidth(){
		return RecfWidth;
	}
	public int getCutRecfHeight(){
		return 	RecfHeight;
	}
	public int getCutLeft(){
		return left;
	}
	public int getCutTop(){
		return top;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(left,top,right,bottom,  mPaint);
		mPaint.setColor(Color.GRAY);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAlpha(100);// 0~255
		// Four gray strips: full-height bands left and right of the frame, then the areas above
		// and below it between left and right.
		canvas.drawRect(0, 0, left, height, mPaint);
		canvas.drawRect(right, 0, width, height, mPaint);
		canvas.drawRect(left, 0, right, top, mPaint);
		canvas.drawRect(left, bottom, right, height, mPaint);

	}

	/**
	 * Takes the content view's top, recomputes all frame edges and schedules a redraw.
	 */
	public void setTitleTop(int height) {
		this.statusHeight = height;
		getWindownSize();
		invalidate();
	}

}
