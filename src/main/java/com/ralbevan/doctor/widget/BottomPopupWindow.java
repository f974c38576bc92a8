/*
 * Full-width bottom sheet that shows itself as soon as it is built and dims the host activity
 * while it is open. The constructor shows the window at the bottom of the parent and sets the
 * activity window alpha to 0.5, and dismiss sets the alpha back to 1 before closing.
 */
package com.ralbevan.doctor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralbevan.doctor.R;

/**
 * 自定义popupwindow
 */
public class BottomPopupWindow extends PopupWindow {

    private final Activity activity;

    public BottomPopupWindow(View parent, View contentView, Activity activity) {
        super(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popwin_anim_style);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);
        setFocusable(true);
        // Stored before the window is shown, so dismiss always has the activity whose alpha it
        // restores.
        this.activity = activity;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        alpha(activity, 0.5f);
    }

    @Override
    public void dismiss() {
        alpha(activity, 1f);
        super.dismiss();
    }

    /**
     * 设置窗口的透明度
     *
     * @param activity 容器
     * @param alpha    透明度
     */
    private void alpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
