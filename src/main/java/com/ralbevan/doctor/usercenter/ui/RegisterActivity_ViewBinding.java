/*
 * Binds RegisterActivity's code button, phone, code and password fields and title to its layout.
 * Taps on the code button, submit button and back button all go to the activity's doClick, which
 * switches on the view id. Every id must exist or construction fails. unbind clears the five
 * fields and the three listeners, and it can run only once.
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
import com.ralbevan.doctor.widget.VerifyCodeButton;

/**
 * Binds the register form and routes code, submit and back clicks to doClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewBtnCode;

  private View viewBtnSubmit;

  private View viewTitleBack;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The code button is both a field and a click target, so one lookup serves both. The cast
    // fails if btn_code in the layout is not a VerifyCodeButton.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'button_code' and method 'doClick'");
    target.button_code = Utils.castView(view, R.id.btn_code, "field 'button_code'", VerifyCodeButton.class);
    viewBtnCode = view;
    // Debounced, so a double tap asks for one code, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mEdt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdt_phone'", EditText.class);
    target.mEdt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdt_code'", EditText.class);
    target.mEdt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdt_pwd'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The submit button has no field; it is kept only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'doClick'");
    viewBtnSubmit = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_code = null;
    target.mEdt_phone = null;
    target.mEdt_code = null;
    target.mEdt_pwd = null;
    target.mTvTitle = null;

    // Listeners are removed from the three stored views, so they no longer reach the activity
    // after unbind.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
