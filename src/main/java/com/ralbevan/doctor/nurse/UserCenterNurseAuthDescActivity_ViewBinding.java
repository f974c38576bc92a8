/*
 * ButterKnife binding for the auth-description screen. The constructor finds the title and
 * description views and routes back-button clicks to onClick. unbind later nulls those references
 * and removes the listener, and it may run only once.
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

public class UserCenterNurseAuthDescActivity_ViewBinding implements Unbinder {
  private UserCenterNurseAuthDescActivity target;

  private View titleBackView;

  @UiThread
  public UserCenterNurseAuthDescActivity_ViewBinding(UserCenterNurseAuthDescActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterNurseAuthDescActivity_ViewBinding(final UserCenterNurseAuthDescActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthDesc = Utils.findRequiredViewAsType(source, R.id.tv_auth_desc, "field 'tvAuthDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // The clicked view is kept so unbind can remove its listener, since it has no field on the
    // target.
    titleBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap calls onClick once.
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
    UserCenterNurseAuthDescActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAuthDesc = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
