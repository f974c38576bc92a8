/*
 * Connects UserCenterNurseBankCardAddActivity's four view fields to its layout and sends taps on
 * back, check and save to the same onClick, which tells them apart by view id. Each clickable view
 * is kept in its own field so unbind can detach its listener. unbind runs only once, then clears
 * the fields and listeners.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserCenterNurseBankCardAddActivity_ViewBinding implements Unbinder {
  private UserCenterNurseBankCardAddActivity target;

  private View view2131296607;
  private View view2131296642;
  private View view2131296307;

  @UiThread
  public UserCenterNurseBankCardAddActivity_ViewBinding(UserCenterNurseBankCardAddActivity target) {
    // With no source given, the window's decor view is searched, so this form only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterNurseBankCardAddActivity_ViewBinding(final UserCenterNurseBankCardAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each required lookup throws, naming the field, if its id is missing or the view has the
    // wrong type.
    target.etCardUserName = Utils.findRequiredViewAsType(source, R.id.et_card_user_name, "field 'etCardUserName'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_check and bt_save have no field on the activity, so they are found as plain Views only to
    // attach listeners.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    view2131296307 = view;
    // Debounced like the other buttons, so a quick double tap on save does not start two
    // validation requests.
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
    UserCenterNurseBankCardAddActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etCardUserName = null;
    target.etCardNum = null;
    target.etCardName = null;

    // Listeners are removed because each one holds the activity through the captured target.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
