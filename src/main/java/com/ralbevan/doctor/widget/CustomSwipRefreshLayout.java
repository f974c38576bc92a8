/*
 * Pull-to-refresh layout that stops intercepting once a gesture turns mainly horizontal, leaving
 * sideways swipes to its children. Each DOWN records the start point and clears the flag, UP and
 * CANCEL also clear it, and all other cases go to SwipeRefreshLayout.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自定义swipRefreshLayout
 */
public class CustomSwipRefreshLayout extends SwipeRefreshLayout {

    //最小滑动距离
    private final int mTouchSlop;

    /**
     * Set once the current gesture is judged horizontal. While it is set, every MOVE returns false
     * without reaching the parent logic.
     */
    private boolean mIsDragger;
    private float startX;
    private float startY;

    public CustomSwipRefreshLayout(Context context, AttributeSet attr) {
        super(context, attr);
        //可识别操作最小距离/px
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取当前按着的y值
                startY = ev.getY();
                startX = ev.getX();
                mIsDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if(mIsDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Both tests are needed: with a slop of 16, moving 20 across and 10 down counts as
                // horizontal, while moving 20 across and 30 down does not.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    //允许左右滑动
                    mIsDragger = true;
                    return false;
                }
                break;
        }
        //继续执行父类重写的方法
        return super.onInterceptTouchEvent(ev);
    }
}
