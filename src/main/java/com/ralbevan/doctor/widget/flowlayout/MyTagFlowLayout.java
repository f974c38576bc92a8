/*
 * TagFlowLayout with no added behavior; it exposes only the one- and two-argument constructors.
 */
package com.ralbevan.doctor.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class MyTagFlowLayout extends TagFlowLayout {

    public MyTagFlowLayout(Context context) {
        super(context);
    }

    public MyTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
