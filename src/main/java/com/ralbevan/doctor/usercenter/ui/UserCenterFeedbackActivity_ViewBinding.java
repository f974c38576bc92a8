/*
 * Connects UserCenterFeedbackActivity's three annotated views and its two clickable views to a
 * root view, and clears them in unbind. The one-argument constructor uses the window's decor view
 * as the root, so setContentView must run first, as onCreate does before ButterKnife.bind. The
 * submit and back taps each go through a DebouncingOnClickListener to the activity's doClick.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserCenterFeedbackActivity_ViewBinding implements Unbinder {
  private UserCenterFeedbackActivity target;

  private View view2131296323;

  private View view2131296607;

  @UiThread
  public UserCenterFeedbackActivity_ViewBinding(UserCenterFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterFeedbackActivity_ViewBinding(final UserCenterFeedbackActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The clickable views are kept in fields only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'doClick'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views; any use of them afterwards throws
    // NullPointerException.
    target.tv_count = null;
    target.et_content = null;
    target.mTvTitle = null;

    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
