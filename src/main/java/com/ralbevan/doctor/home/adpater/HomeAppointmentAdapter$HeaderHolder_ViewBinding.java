/*
 * Finds the date, morning and afternoon labels of HomeAppointmentAdapter.HeaderHolder by id in the
 * header layout, and clears them on unbind. Each lookup throws when its id is missing or the view
 * is not a TextView. unbind may run only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class HomeAppointmentAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private HomeAppointmentAdapter.HeaderHolder target;

    @UiThread
    public HomeAppointmentAdapter$HeaderHolder_ViewBinding(HomeAppointmentAdapter.HeaderHolder target, View source) {
        this.target = target;

        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.txtAm = Utils.findRequiredViewAsType(source, R.id.txt_am, "field 'txtAm'", TextView.class);
        target.txtPm = Utils.findRequiredViewAsType(source, R.id.txt_pm, "field 'txtPm'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        HomeAppointmentAdapter.HeaderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDate = null;
        target.txtAm = null;
        target.txtPm = null;
    }
}
