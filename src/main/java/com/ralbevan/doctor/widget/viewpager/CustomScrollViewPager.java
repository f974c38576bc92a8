/*
 * Swaps ViewPager's private scroller, through reflection, for a ScrollerCustomDuration built on
 * ViewPager's own static interpolator. Page changes therefore keep the same easing, while their
 * length can be scaled with setScrollDurationFactor. Each constructor does the swap once super has
 * returned.
 */
package com.ralbevan.doctor.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class CustomScrollViewPager extends ViewPager {

	/**
	 * Stays null when the reflective lookup or assignment throws, because the catch only prints
	 * the trace.
	 */
	private ScrollerCustomDuration mScroller = null;

	public CustomScrollViewPager(Context context) {
		super(context);
		postInitViewPager();
	}

	public CustomScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		postInitViewPager();
	}

	private void postInitViewPager() {
		try {
			Field scroller;
			scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = ViewPager.class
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
