/*
 * ViewPager made vertical by swapping touch coordinates and page offsets. swapXY maps the finger's
 * vertical position onto the horizontal axis the pager understands. The page transformer turns the
 * horizontal page offset into a vertical one. Before touch handling and page changes, useScroller
 * puts this class's ease-out Scroller into the pager's private scroller field by reflection.
 */
package com.ralbevan.doctor.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager turned on its side: pages are stacked vertically and a vertical swipe changes page.
 * Page changes animate with mScroller (a subclass may replace it).
 */
public class VerticalViewPager extends ViewPager {

    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Quintic ease-out: t = 0 gives 0, t = 1 gives 1, and t = 0.5 already gives 0.96875.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private Scroller mScroller;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext(), sInterpolator);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Undo the horizontal slide and slide vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // Position -1, the page before, sits one page height above; position +1 sits one
                // below.
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Hands mScroller to the pager, so that page changes animate with it.
     */
    private void useScroller() {
        try {
            // A missing field or failed access is only printed, and the pager's own scroller stays
            // in use.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            if (field.get(this) != mScroller) {
                field.set(this, mScroller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        useScroller();
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        useScroller();
        super.setCurrentItem(item);
    }

    /**
     * Swaps the x and y of a touch event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The mapping is proportional and is its own inverse. On a 1080×1920 view, (540, 480)
        // becomes (270, 960), and swapping again restores (540, 480).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        useScroller();
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back so the event reaches child views with its real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        useScroller();
        return super.onTouchEvent(swapXY(ev));
    }
}
