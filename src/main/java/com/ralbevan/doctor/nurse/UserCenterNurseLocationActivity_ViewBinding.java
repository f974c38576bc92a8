/*
 * Wires the location list screen's title, action text and refreshable list into the activity's
 * fields and forwards clicks on the action text and back view to its onClick. The two clickable
 * views are kept so unbind can remove their listeners after clearing the fields. unbind may be
 * called only once.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.RefreshListShow;

public class UserCenterNurseLocationActivity_ViewBinding implements Unbinder {
  private UserCenterNurseLocationActivity target;

  private View tvActionView;

  private View titleBackView;

  @UiThread
  public UserCenterNurseLocationActivity_ViewBinding(UserCenterNurseLocationActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterNurseLocationActivity_ViewBinding(final UserCenterNurseLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refreshable list has no click binding, so only the field is set and no View reference is
    // kept for it.
    target.refreshListshow = Utils.findRequiredViewAsType(source, R.id.refresh_listshow, "field 'refreshListshow'", RefreshListShow.class);
    // The back view is looked up only to attach the listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterNurseLocationActivity target = this.target;
    // A repeated unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.refreshListshow = null;

    // Listeners are detached because each one captures the activity through target.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
