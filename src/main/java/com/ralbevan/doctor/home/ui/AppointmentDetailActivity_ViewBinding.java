/*
 * Binds the eight display and note views of AppointmentDetailActivity to its annotated fields and
 * sets no click handlers. Each lookup throws if its id is missing or the view has a different
 * type. The one-argument constructor uses the window's decor view, so binding must follow
 * setContentView. unbind nulls the fields and throws when it is called a second time.
 */
package com.ralbevan.doctor.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class AppointmentDetailActivity_ViewBinding implements Unbinder {
  private AppointmentDetailActivity target;

  @UiThread
  public AppointmentDetailActivity_ViewBinding(AppointmentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentDetailActivity_ViewBinding(AppointmentDetailActivity target, View source) {
    this.target = target;

    // Each call names its field in the message, so a missing or wrongly typed view can be traced
    // back to that field.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    target.txtAgent = Utils.findRequiredViewAsType(source, R.id.txt_agent, "field 'txtAgent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtAdress = Utils.findRequiredViewAsType(source, R.id.txt_adress, "field 'txtAdress'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edtNote'", EditText.class);
    target.txtVisitNote = Utils.findRequiredViewAsType(source, R.id.txt_visit_note, "field 'txtVisitNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later unbind throws at once instead of touching the released
    // activity again.
    this.target = null;

    target.txtName = null;
    target.txtAge = null;
    target.txtAgent = null;
    target.txtTime = null;
    target.txtAdress = null;
    target.txtStatus = null;
    target.edtNote = null;
    target.txtVisitNote = null;
  }
}
