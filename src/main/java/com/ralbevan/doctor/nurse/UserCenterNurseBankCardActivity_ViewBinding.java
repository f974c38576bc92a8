/*
 * Connects UserCenterNurseBankCardActivity's view fields to the views in its layout and routes
 * taps on back and on the action text to its onClick. The constructor looks each view up by id in
 * the source view and stores it on the activity. It keeps the two clickable views in fields so
 * unbind can remove their listeners later. unbind may run only once; it clears the activity's
 * fields and the listeners.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserCenterNurseBankCardActivity_ViewBinding implements Unbinder {
  private UserCenterNurseBankCardActivity target;

  private View view2131296607;
  private View view2131296620;

  @UiThread
  public UserCenterNurseBankCardActivity_ViewBinding(UserCenterNurseBankCardActivity target) {
    // With no source given, the whole window's decor view is searched, so this form only works
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterNurseBankCardActivity_ViewBinding(final UserCenterNurseBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_action is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    view2131296620 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    // title_back has no field on the activity; only its listener is set, and the view is kept so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131296607 = view;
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
    UserCenterNurseBankCardActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvBankNum = null;

    // Listeners are removed because each one holds the activity through the captured target.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
