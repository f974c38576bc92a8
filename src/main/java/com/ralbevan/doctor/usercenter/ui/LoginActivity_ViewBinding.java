/*
 * Wires LoginActivity's title, phone and password fields to its layout. Taps on the login button,
 * register link, forgotten-password link and back button all go to the activity's doClick, which
 * switches on the view id. Construction needs every id to be present. unbind clears the three
 * fields and detaches the four listeners, and it can run only once.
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

/**
 * Binds the login form and routes login, register, forgotten-password and back clicks to doClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtnLogin;

  private View viewTvRegister;

  private View viewTvForgetPwd;

  private View viewTitleBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root, so the activity must have set its layout first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdt_phone'", EditText.class);
    target.mEdt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdt_pwd'", EditText.class);
    // The login button has no field in the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'doClick'");
    viewBtnLogin = view;
    // Debounced, so a double tap on login starts one request and one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Each link is looked up only for its click; the shared local view is reassigned for every id.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'doClick'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'doClick'");
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    viewTitleBack = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEdt_phone = null;
    target.mEdt_pwd = null;

    // Every stored view loses its listener, so no anonymous listener keeps the activity reachable
    // after unbind.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
