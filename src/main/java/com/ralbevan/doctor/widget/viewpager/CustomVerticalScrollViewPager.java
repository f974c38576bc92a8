/*
 * Gives VerticalViewPager the same adjustable page-change length. Reflection replaces its private
 * mScroller with a ScrollerCustomDuration built on its static sInterpolator, and
 * setScrollDurationFactor hands the factor to that scroller.
 */
package com.ralbevan.doctor.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class CustomVerticalScrollViewPager extends VerticalViewPager {

    private ScrollerCustomDuration mScroller = null;

    public CustomVerticalScrollViewPager(Context context) {
        super(context);
        postInitViewPager();
    }

    public CustomVerticalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    private void postInitViewPager() {
        try {
            Field scroller;
            // getDeclaredField sees only fields declared on VerticalViewPager itself, so both
            // names must exist there; a missing one throws NoSuchFieldException, which is printed
            // and leaves mScroller null.
            scroller = VerticalViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = VerticalViewPager.class
                    .getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/*
   *设置持续时间
   * @param scrollFactor
   */
    public void setScrollDurationFactor(double scrollFactor) {
        mScroller.setScrollDurationFactor(scrollFactor);
    }
}
