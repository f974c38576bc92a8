// Stand-in for the MaterialRefreshLayout library (com.cjj): a layout around one scrolling view.
// Pulling down at the top refreshes, pulling up at the bottom loads more; a spinner shows at that
// edge until finishRefresh()/finishRefreshLoadMore().
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private ProgressBar progress;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final float trigger;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's own attributes in attrs are not read in this stub, so wave, overlay and colour
     * options set in a layout have no effect here.
     */
    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            reset();
        }
    }

    public void finishRefreshLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            reset();
        }
    }

    private void reset() {
        moveContent(0);
        if (progress != null) {
            progress.setVisibility(GONE);
        }
        if (listener != null) {
            listener.onfinish();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content().canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && !content().canScrollVertically(1)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return true;
        }
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveContent(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= trigger) {
                    refreshing = true;
                    showProgress(Gravity.TOP, trigger);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (offset <= -trigger) {
                    // Pulling up always loads more in this stub, whereas the library loads more
                    // only once load more has been turned on.
                    loadingMore = true;
                    showProgress(Gravity.BOTTOM, -trigger);
                    if (listener != null) {
                        listener.onRefreshLoadMore(this);
                    }
                } else {
                    moveContent(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void showProgress(int gravity, float contentOffset) {
        moveContent(contentOffset);
        if (progress == null) {
            progress = new ProgressBar(getContext());
            addView(progress, new LayoutParams((int) trigger, (int) trigger));
        }
        ((LayoutParams) progress.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        progress.setVisibility(VISIBLE);
        progress.requestLayout();
    }
}
