/*
 * Sizes an image view so it keeps its measured aspect ratio while fitting inside a maximum width
 * and height. The limits are read once from styled attributes in the constructor, with
 * screen-based defaults. onMeasure lets ImageView measure first, then shrinks whichever side is
 * over its limit and recomputes the other side from the saved ratio. Every pass is written to the
 * log with running counters.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.ILog;

/**
 * 自定义ImageView，该iamgeview可以根据图片最大尺寸调整等比大小
 */
public class AutoLayoutImageView extends ImageView {

    private int maxWidth;
    private int maxHeight;
    /**
     * Running totals used only in log lines: measureCount counts onMeasure calls and count counts
     * loop passes. Neither is ever reset, so count keeps growing across measures.
     */
    private int measureCount;
    private int count;

    public AutoLayoutImageView(Context context) {
        this(context, null);
    }

    public AutoLayoutImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLayoutImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoLayoutImageView);
        // maxWidth comes from autoMaxWidth and defaults to a quarter of the screen width, so
        // a 1080px-wide screen gives 270. maxHeight comes from autoMaxHeight and defaults to the full
        // screen height.
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.AutoLayoutImageView_autoMaxWidth, context.getResources().getDisplayMetrics().widthPixels / 4);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.AutoLayoutImageView_autoMaxHeight, context.getResources().getDisplayMetrics().heightPixels);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ILog.e("AutoLayoutImageView", "----------------------------start----------------------------");
        ILog.e("AutoLayoutImageView", "onMeasure 执行次数: " + measureCount++);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        ILog.e("AutoLayoutImageView", "onMeasure --> width: " + width + ", height: " + height);
        // Width over height of ImageView's own measurement, kept as a double so each clamp below
        // can recompute the other side without losing the proportion.
        double ratio = width * 1. / height * 1.;
        // Within one pass, the height check sees the height that the width clamp just produced.
        // Example with limits 270 by 1920 and a 540 by 960 measurement: the ratio is 0.5625, width
        // becomes 270 and height becomes 270 / 0.5625 = 480, both fit, and the loop ends after one
        // pass.
        while (width > maxWidth || height > maxHeight) {
            ILog.e("AutoLayoutImageView", "while 循环次数: " + count++);
            if (width > maxWidth) {
                //如果宽度大于限制值
                width = maxWidth;
                //重新计算height
                height = (int) (maxWidth / ratio);
                ILog.e("AutoLayoutImageView", "width > maxWidth --> width: " + width + ", height: " + height);
            }
            if (height > maxHeight) {
                //如果高度大于限制值
                height = maxHeight;
                //重新计算width
                width = (int) (maxHeight * ratio);
                ILog.e("AutoLayoutImageView", "height > maxHeight --> width: " + width + ", height: " + height);
            }
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        requestLayout();
        ILog.e("AutoLayoutImageView", "onMeasure --> maxWidth: " + maxWidth + ", maxHeight: " + maxHeight);
        ILog.e("AutoLayoutImageView", "onMeasure --> width: " + width + ", height: " + height);
        ILog.e("AutoLayoutImageView", "----------------------------stop----------------------------");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
