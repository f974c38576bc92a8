/*
 * Loading indicator made of a LinearLayout holding one ImageView that spins with the rote
 * animation from the moment the view is built, in either constructor. hide only sets the layout to
 * GONE.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbevan.doctor.R;

/**
 * 等待框
 */
public class ProgressDialogView extends LinearLayout {

    private ImageView view;

    public ProgressDialogView(Context context) {
        super(context);
        startAnim(context);
    }

    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAnim(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 启动动画
     * @param context 容器
     */
    private void startAnim(Context context) {
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rote);
        // A linear interpolator keeps the spin at a constant speed, with no speed-up or slow-down.
        rotate.setInterpolator(new LinearInterpolator());
        view = new ImageView(context);
        view.setImageResource(R.mipmap.incall_process_loading);
        if(rotate != null) {
            view.startAnimation(rotate);
        }
        addView(view);
    }

    /**
     * 隐藏动画
     */
    public void hide() {
        this.setVisibility(GONE);
    }
}
