/*
 * Wraps its first child and lets the user drag it down once it is scrolled to its top.
 * onInterceptTouchEvent claims the gesture when the finger moves down past the touch slop.
 * onTouchEvent then moves the child by half the finger travel through setOffset, which also
 * redraws the circle in the gap. Releasing at or past threshold pins the child, sets refreshing
 * and calls refreshing(); finishRefreshing undoes this and calls completeRefresh. While
 * refreshing, canPull is false and touches pass through.
 */
package com.ralbevan.doctor.widget.circlerefreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-down refresh around one list: drag the list down past the threshold and release to
 * refresh; a circle shows in the gap until finishRefreshing.
 */
public class CircleRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    /**
     * 64dp in pixels, for example 128 px at density 2.
     */
    private float threshold;
    private float touchSlop;
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    /**
     * Current downward translation of the child in pixels, which also places the circle; it is 0
     * at rest.
     */
    private float offset;
    private Paint paint;
    private OnCircleRefreshListener onCircleRefreshListener;

    public CircleRefreshLayout(Context context) {
        this(context, null);
    }

    public CircleRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        threshold = 64 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF1E88E5);
        // FrameLayout skips onDraw by default; this lets the circle be drawn.
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnCircleRefreshListener onCircleRefreshListener) {
        this.onCircleRefreshListener = onCircleRefreshListener;
    }

    protected boolean canPull() {
        return !refreshing;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || !canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(content, -1) is true while the child can still scroll up.
                // The pull therefore starts only from its top, and plain list scrolling still
                // works.
                if (ev.getY() - downY > touchSlop && !ViewCompat.canScrollVertically(content, -1)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || !canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger travel is halved and never negative: 300 px down gives an offset of 150.
                setOffset(Math.max(0, (ev.getY() - downY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a threshold of 128 px, an offset of 150 snaps back to 128 and starts a
                // refresh. An offset of 100 falls back to 0 with no callback.
                if (offset >= threshold) {
                    setOffset(threshold);
                    refreshing = true;
                    if (onCircleRefreshListener != null) {
                        onCircleRefreshListener.refreshing();
                    }
                } else {
                    setOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        invalidate();
    }

    public void finishRefreshing() {
        // Lets finishRefreshing be called when no refresh is running, in which case
        // completeRefresh is not called.
        boolean wasRefreshing = refreshing;
        refreshing = false;
        setOffset(0);
        if (wasRefreshing && onCircleRefreshListener != null) {
            onCircleRefreshListener.completeRefresh();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (offset > 0) {
            // The radius grows with the pull up to threshold/4 (32 px at 128 px). The circle stays
            // centered in the gap at half the offset.
            float radius = Math.min(offset, threshold) / 4;
            canvas.drawCircle(getWidth() / 2f, offset / 2, radius, paint);
        }
    }

    public interface OnCircleRefreshListener {
        void completeRefresh();

        void refreshing();
    }
}
