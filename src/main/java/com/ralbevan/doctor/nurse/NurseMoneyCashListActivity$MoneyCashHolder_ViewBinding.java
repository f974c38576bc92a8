/*
 * Finds the three text views of one withdrawal-record row by id under the row's root and stores
 * them on the holder; unbind clears them and refuses a second call.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class NurseMoneyCashListActivity$MoneyCashHolder_ViewBinding implements Unbinder {
  private NurseMoneyCashListActivity.MoneyCashHolder target;

  @UiThread
  public NurseMoneyCashListActivity$MoneyCashHolder_ViewBinding(NurseMoneyCashListActivity.MoneyCashHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not a TextView,
    // so a layout mismatch fails as soon as the holder is created.
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyStatus = Utils.findRequiredViewAsType(source, R.id.tv_money_status, "field 'tvMoneyStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseMoneyCashListActivity.MoneyCashHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeStart = null;
    target.tvMoney = null;
    target.tvMoneyStatus = null;
  }
}
