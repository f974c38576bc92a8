/*
 * Image view whose height follows its width by a ratio read from the ratio attribute or set in
 * code. The value 0.001f marks the ratio as unset, and then measuring is left entirely to
 * ImageView.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbevan.doctor.R;

/**
 * 等比例图片
 */
public class CustomImageView extends ImageView {

    private float ratio = 0.001f;

    public float getRatio() {
        return ratio;
    }

    /**
     * Does not request a layout, so a new ratio takes effect at the next measure.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);
        // The ratio attribute has the same default.
        ratio = a.getFloat(R.styleable.CustomImageView_ratio, 0.001f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightResult = heightMeasureSpec;
        // Height is forced to exactly width times ratio, so a 600 px width with ratio 0.75 gives
        // 450 px. A zero, negative or unset ratio keeps the original height spec.
        if(ratio > 0 && ratio != 0.001f) {
            int widthResult = MeasureSpec.getSize(widthMeasureSpec);
            heightResult = MeasureSpec.makeMeasureSpec((int)(widthResult * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightResult);
    }
}
