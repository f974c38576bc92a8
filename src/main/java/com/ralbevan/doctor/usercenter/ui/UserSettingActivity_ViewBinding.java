/*
 * Binds UserSettingActivity's title and logout button, and sends taps on seven views to the
 * activity's onClick, which must tell them apart by view id. Only the title and logout button
 * become fields. The other five views are kept here just so unbind can detach their listeners.
 * Every id must exist in the layout or construction fails, and unbind can run only once.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

/**
 * Binds the settings title and logout button and routes every entry's click to onClick.
 */
public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  private View viewTitleBack;

  private View viewBtnLogout;

  private View viewUseGuide;

  private View viewUScore;

  private View viewAboutApp;

  private View viewTvChangePwd;

  private View viewFeedback;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // The decor view is the search root, so the settings layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Logout is both a field and a click source, so one lookup feeds the cast and the listener.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    viewBtnLogout = view;
    // Debounced, so a quick double tap on logout reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each entry is looked up only for its click and no field is set.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_guide, "method 'onClick'");
    viewUseGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.u_score, "method 'onClick'");
    viewUScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app, "method 'onClick'");
    viewAboutApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'onClick'");
    viewTvChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    viewFeedback = view;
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
    UserSettingActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these two fields were assigned, so only they are cleared; the other views are reached
    // through this class's own references.
    target.tvTitle = null;
    target.btnLogout = null;

    // All seven listeners are removed, so none of the views can call onClick on the cleared
    // activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewUseGuide.setOnClickListener(null);
    viewUseGuide = null;
    viewUScore.setOnClickListener(null);
    viewUScore = null;
    viewAboutApp.setOnClickListener(null);
    viewAboutApp = null;
    viewTvChangePwd.setOnClickListener(null);
    viewTvChangePwd = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
