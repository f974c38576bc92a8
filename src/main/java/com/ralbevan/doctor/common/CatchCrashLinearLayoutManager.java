/*
 * Runs LinearLayoutManager's child layout inside a try block, so an IndexOutOfBoundsException
 * thrown there is printed and the app keeps running.
 */
package com.ralbevan.doctor.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * LinearLayoutManager that catches RecyclerView's "Inconsistency detected" crash during layout.
 */
public class CatchCrashLinearLayoutManager extends LinearLayoutManager {

    public CatchCrashLinearLayoutManager(Context context) {
        super(context);
    }

    public CatchCrashLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CatchCrashLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
