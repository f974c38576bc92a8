/*
 * LinearLayoutManager with no added behavior; its one constructor forwards the orientation and
 * reverse-layout flags unchanged.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
