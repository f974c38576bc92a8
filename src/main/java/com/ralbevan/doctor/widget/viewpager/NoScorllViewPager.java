/*
 * ViewPager whose touch handling can be switched off with setNoScroll.
 */
package com.ralbevan.doctor.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipes can be switched off; off by default (pages change by code only).
 */
public class NoScorllViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScorllViewPager(Context context) {
        super(context);
    }

    public NoScorllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is true, both methods return false without calling ViewPager, so swipes
        // are neither taken nor handled. setCurrentItem still changes the page.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
