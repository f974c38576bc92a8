/*
 * Binds the eight views of a HomeAppointmentAdapter.MyHolder day row by id, and nulls them all on
 * unbind. The constructor throws as soon as one id is missing or its view is not of the expected
 * class, so the row layout must contain all eight ids. After the first unbind target is null, and
 * any further call throws IllegalStateException.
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

public class HomeAppointmentAdapter$MyHolder_ViewBinding implements Unbinder {
    private HomeAppointmentAdapter.MyHolder target;

    @UiThread
    public HomeAppointmentAdapter$MyHolder_ViewBinding(HomeAppointmentAdapter.MyHolder target, View source) {
        this.target = target;

        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.txtWeek = Utils.findRequiredViewAsType(source, R.id.txt_week, "field 'txtWeek'", TextView.class);
        // In the adapter, the "moon" views show the morning hospital and count, and the "noon"
        // views show the afternoon ones.
        target.txtMoonHospital = Utils.findRequiredViewAsType(source, R.id.txt_moon_hospital, "field 'txtMoonHospital'", TextView.class);
        target.txtMoonCount = Utils.findRequiredViewAsType(source, R.id.txt_moon_count, "field 'txtMoonCount'", TextView.class);
        target.txtNoonHospital = Utils.findRequiredViewAsType(source, R.id.txt_noon_hospital, "field 'txtNoonHospital'", TextView.class);
        target.txtNoonCount = Utils.findRequiredViewAsType(source, R.id.txt_noon_count, "field 'txtNoonCount'", TextView.class);
        // These two layouts are the tap targets for the morning and afternoon halves of the row.
        target.layoutAm = Utils.findRequiredViewAsType(source, R.id.layout_am, "field 'layoutAm'", LinearLayout.class);
        target.layoutPm = Utils.findRequiredViewAsType(source, R.id.layout_pm, "field 'layoutPm'", LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        HomeAppointmentAdapter.MyHolder target = this.target;
        // Guards against a second unbind, which would otherwise write to a holder that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDate = null;
        target.txtWeek = null;
        target.txtMoonHospital = null;
        target.txtMoonCount = null;
        target.txtNoonHospital = null;
        target.txtNoonCount = null;
        target.layoutAm = null;
        target.layoutPm = null;
    }
}
