/*
 * CircleRefreshLayout with a switch that can turn the pull gesture off.
 */
package com.ralbevan.doctor.widget.circlerefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CircleRefreshLayout whose pull can be switched off.
 */
public class CustomCircleRefreshlayout extends CircleRefreshLayout {

    private boolean canRefreshing = true;

    public CustomCircleRefreshlayout(Context context) {
        super(context);
    }

    public CustomCircleRefreshlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void canRefreshing(boolean canRefreshing) {
        this.canRefreshing = canRefreshing;
    }

    @Override
    protected boolean canPull() {
        // Both conditions must hold. Turning the switch off during a refresh does not end the
        // refresh; finishRefreshing still does.
        return canRefreshing && super.canPull();
    }
}
