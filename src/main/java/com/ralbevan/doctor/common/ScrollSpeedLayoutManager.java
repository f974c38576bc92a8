/*
 * Linear layout manager whose smooth scrolls run at an adjustable time per pixel, and which logs
 * the measured height of the first child on every layout. smoothScrollToPosition builds a
 * LinearSmoothScroller whose speed is MILLISECONDS_PER_INCH divided by the screen density.
 * setScrollSpeed rescales that field by the density, so the time per pixel ends up equal to the
 * value passed. The context from any constructor is kept for density lookups.
 */
package com.ralbevan.doctor.common;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralbevan.doctor.imagecut.cutbitmap.Util;
import com.ralbevan.doctor.utils.ILog;

public class ScrollSpeedLayoutManager extends CatchCrashLinearLayoutManager {
    // the milliseconds spent to scroll 1 inch.
    private float MILLISECONDS_PER_INCH = 0.3f;
    private Context context;

    public ScrollSpeedLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollSpeedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public ScrollSpeedLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    private int measuredWidth;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        measuredWidth = View.MeasureSpec.getSize(widthSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightSpec);
        Util.px2dip(context, measuredHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        try {
            // Any failure, such as there being no item at position 0, is printed and layout
            // continues.
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                measureChild(view, 0, 0);
                int measuredHeight = view.getMeasuredHeight();
                ILog.e("ScrollSpeedLayoutManager", "getViewForPosition " + measuredHeight + ", " + Util.px2dip(context, measuredHeight));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return super.computeScrollVectorForPosition(targetPosition);
                    }

                    //This returns the milliseconds it takes to
                    //scroll one pixel.
                    @Override
                    protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel, e.g. 0.3 at density 2 gives 0.15 ms, so
                        // a 1000-pixel scroll takes about 150 ms.
                        return MILLISECONDS_PER_INCH / displayMetrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 设置滚动速度  数值越大，滚动越慢
     */
    public void setScrollSpeed(float value) {
        // With density 2 and value 0.5 the field becomes 1.0, and the scroller then uses 1.0 / 2 =
        // 0.5 ms per pixel, so larger values scroll more slowly.
        MILLISECONDS_PER_INCH = context.getResources().getDisplayMetrics().density * value;
    }

}
