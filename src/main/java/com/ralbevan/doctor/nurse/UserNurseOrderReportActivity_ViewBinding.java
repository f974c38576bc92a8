/*
 * Wires UserNurseOrderReportActivity's view fields and click handling to its layout, and undoes
 * that in unbind. The constructor looks up each required view by id, assigns the activity's
 * fields, and gives the four clickable views a debouncing listener. Each listener forwards to the
 * activity's single onClick, which switches on the view id. The clickable views are kept here so
 * unbind can detach their listeners after clearing the activity's fields, and unbind may run only
 * once.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserNurseOrderReportActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks that the bindings were already
   * released.
   */
  private UserNurseOrderReportActivity target;

  private View tvActionView;
  private View ivClickAddView;
  private View btReportUpdateView;
  private View titleBackView;

  @UiThread
  public UserNurseOrderReportActivity_ViewBinding(UserNurseOrderReportActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNurseOrderReportActivity_ViewBinding(final UserNurseOrderReportActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails at once, and the error names the field from the description string.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    // Debouncing drops rapid repeat taps, so one tap cannot start the picker or the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_click_add, "field 'ivClickAdd' and method 'onClick'");
    target.ivClickAdd = Utils.castView(view, R.id.iv_click_add, "field 'ivClickAdd'", ImageView.class);
    ivClickAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDescInput = Utils.findRequiredViewAsType(source, R.id.et_desc_input, "field 'etDescInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_report_update, "field 'btReportUpdate' and method 'onClick'");
    target.btReportUpdate = Utils.castView(view, R.id.bt_report_update, "field 'btReportUpdate'", Button.class);
    btReportUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back has no field in the activity, so only its listener is bound; the view is kept so
    // unbind can remove that listener.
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
    UserNurseOrderReportActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.ivClickAdd = null;
    target.etDescInput = null;
    target.btReportUpdate = null;

    // Detaching listeners stops a late click from calling onClick on an activity whose fields are
    // now null.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    ivClickAddView.setOnClickListener(null);
    ivClickAddView = null;
    btReportUpdateView.setOnClickListener(null);
    btReportUpdateView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
