/*
 * Fills a list row holder's location text and default checkbox from the row's view, and clears
 * both fields on unbind. There are no click bindings, so unbind only has to release the two fields
 * and guard against being called twice.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserCenterNurseLocationActivity$NurseLocationAdapter$LocationHolder_ViewBinding implements Unbinder {
  private UserCenterNurseLocationActivity.NurseLocationAdapter.LocationHolder target;

  @UiThread
  public UserCenterNurseLocationActivity$NurseLocationAdapter$LocationHolder_ViewBinding(UserCenterNurseLocationActivity.NurseLocationAdapter.LocationHolder target,
      View source) {
    // Kept only so unbind can null the holder's fields; both lookups throw if the row layout lacks
    // either id.
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterNurseLocationActivity.NurseLocationAdapter.LocationHolder target = this.target;
    // Once unbind has run, the target is null, so any later call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.cbDefault = null;
  }
}
