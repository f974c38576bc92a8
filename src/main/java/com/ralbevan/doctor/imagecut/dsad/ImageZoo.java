/*
 * An image view that pans with one finger and pinch-zooms with two by rewriting its image matrix.
 * Each gesture snapshots the current matrix into currentMatrix, and every move rebuilds matrix
 * from that snapshot plus the offset or scale since the start, so changes never compound within a
 * gesture. scale, dx and dy keep the last gesture's values for callers.
 */
package com.ralbevan.doctor.imagecut.dsad;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageZoo extends ImageView {

	private Matrix matrix;
	private Matrix currentMatrix;
	private PointF startPoint;
	private PointF midPoint;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	/**
	 * 0 means idle; any lifted finger returns here, so a finger left on the screen moves nothing
	 * until a new press.
	 */
	private int mode = 0;
	private float startDis;

	private float scale = 1;
	/**
	 * 相对于按下点的x方向偏移量
	 */
	private float dx = 1;
	/**
	 * 相对于按下点的y方向偏移量
	 */
	private float dy = 1;


	public ImageZoo(Context context) {
		super(context);
		startPoint = new PointF();
		matrix = new Matrix();
		currentMatrix = new Matrix();
	}
	public ImageZoo(Context context, AttributeSet attrs) {
		super(context, attrs);
		startPoint = new PointF();
		matrix = new Matrix();
		currentMatrix = new Matrix();
	}

	/**
	 * Shifts the image by x, y from its present matrix and keeps matrix in step, so the next touch
	 * starts from there.
	 */
	public void setLocation(int x, int y) {
		currentMatrix.set(this.getImageMatrix());
		matrix.set(currentMatrix);
		matrix.postTranslate(x, y);
		this.setImageMatrix(matrix);
	}


	public float getScale() {
		return scale;
	}

	public float getDx() {
		return dx;
	}

	public float getDy() {
		return dy;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = 0;
				break;

			case MotionEvent.ACTION_DOWN:
				mode = MODE_DRAG;
				currentMatrix.set(this.getImageMatrix());
				startPoint.set(event.getX(), event.getY());
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				startDis = distance(event);
				// Fingers 10 px apart or closer start no zoom; a one-finger drag goes on.
				if (startDis > 10f) {
					mode = MODE_ZOOM;
					midPoint = mid(event);
					currentMatrix.set(this.getImageMatrix());
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_DRAG) {
					dx = event.getX() - startPoint.x;
					dy = event.getY() - startPoint.y;
					matrix.set(currentMatrix);
					matrix.postTranslate(dx, dy);
				} else if (mode == MODE_ZOOM) {
					float endDis = distance(event);
					if (endDis > 10f) {
						// Ratio of current to starting finger distance, e.g. 100 px growing to 150
						// px gives 1.5, applied around the midpoint taken when zoom began.
						scale = endDis / startDis;
						matrix.set(currentMatrix);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
		}
		// Applied on every event, including finger-up, where matrix still holds the last move's
		// result.
		this.setImageMatrix(matrix);
		return true;
	}

	private float distance(MotionEvent event) {
		// Reads only pointers 0 and 1, so it needs at least two fingers down.
		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private PointF mid(MotionEvent event) {
		float midx = (event.getX(1) + event.getX(0)) / 2;
		float midy = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(midx, midy);
	}
}
