/*
 * Binds the six TextViews of a NurseOrderAdapter.Holder to the views with matching ids under a
 * source view, and clears them again. The constructor looks each view up and assigns it to the
 * holder's field. unbind forgets the stored target and nulls every field, and it can succeed only
 * once per binding.
 */
package com.ralbevan.doctor.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class NurseOrderAdapter$Holder_ViewBinding implements Unbinder {
  private NurseOrderAdapter.Holder target;

  @UiThread
  public NurseOrderAdapter$Holder_ViewBinding(NurseOrderAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing under source or its view is not a
    // TextView, and the quoted field name appears in that error.
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'tvPatientInfo'", TextView.class);
    target.tvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'tvHospitalAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyBefore = Utils.findRequiredViewAsType(source, R.id.tv_money_before, "field 'tvMoneyBefore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseOrderAdapter.Holder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderName = null;
    target.tvPatientInfo = null;
    target.tvHospitalAddress = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvMoneyBefore = null;
  }
}
