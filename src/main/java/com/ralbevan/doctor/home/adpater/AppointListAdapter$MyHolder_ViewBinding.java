/*
 * Connects the view fields of an AppointListAdapter.MyHolder to views found by id in the row
 * layout, and releases them again. The constructor fills all four fields through
 * findRequiredViewAsType, which throws when an id is missing or the view has the wrong type.
 * unbind nulls the fields and may run only once.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class AppointListAdapter$MyHolder_ViewBinding implements Unbinder {
    private AppointListAdapter.MyHolder target;

    @UiThread
    public AppointListAdapter$MyHolder_ViewBinding(AppointListAdapter.MyHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        AppointListAdapter.MyHolder target = this.target;
        // The first unbind sets target to null, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTime = null;
        target.tvDate = null;
        target.layoutItem = null;
    }
}
