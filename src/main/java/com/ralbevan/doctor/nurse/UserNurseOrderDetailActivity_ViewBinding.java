/*
 * Connects a UserNurseOrderDetailActivity to its layout. The constructor fills nineteen view
 * fields by id and attaches click listeners to bt_order_update, iv_report and title_back. Each
 * listener forwards to the activity's onClick(View), which switches on the view id. These three
 * views are kept in this object so unbind() can remove their listeners. unbind() clears target
 * first, so it works once and then throws.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserNurseOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which marks the binding as cleared.
   */
  private UserNurseOrderDetailActivity target;

  /**
   * Kept only so unbind() can clear the listener. title_back in particular has no field in the
   * activity.
   */
  private View btOrderUpdateView;

  private View ivReportView;

  private View titleBackView;

  @UiThread
  public UserNurseOrderDetailActivity_ViewBinding(UserNurseOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root. The activity calls ButterKnife.bind(this)
    // after setContentView in onCreate, so the views exist by then.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNurseOrderDetailActivity_ViewBinding(final UserNurseOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field when the id is missing from the layout
    // or the view is not the expected type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIssueName = Utils.findRequiredViewAsType(source, R.id.tv_issue_name, "field 'tvIssueName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvMoneyStatus = Utils.findRequiredViewAsType(source, R.id.tv_money_status, "field 'tvMoneyStatus'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvReleasePerson = Utils.findRequiredViewAsType(source, R.id.tv_release_person, "field 'tvReleasePerson'", TextView.class);
    target.tvIssueAddress = Utils.findRequiredViewAsType(source, R.id.tv_issue_address, "field 'tvIssueAddress'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientBirth = Utils.findRequiredViewAsType(source, R.id.tv_patient_birth, "field 'tvPatientBirth'", TextView.class);
    target.tvIssueDesc = Utils.findRequiredViewAsType(source, R.id.tv_issue_desc, "field 'tvIssueDesc'", TextView.class);
    // The view is looked up once, then cast into the field, and the same raw view receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_order_update, "field 'btOrderUpdate' and method 'onClick'");
    target.btOrderUpdate = Utils.castView(view, R.id.bt_order_update, "field 'btOrderUpdate'", Button.class);
    btOrderUpdateView = view;
    // Debouncing suppresses rapid repeat taps, which keeps a double tap from sending two grab or
    // completion requests through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReportDesc = Utils.findRequiredViewAsType(source, R.id.tv_report_desc, "field 'tvReportDesc'", TextView.class);
    target.tvReportError = Utils.findRequiredViewAsType(source, R.id.tv_report_error, "field 'tvReportError'", TextView.class);
    target.llReportError = Utils.findRequiredViewAsType(source, R.id.ll_report_error, "field 'llReportError'", LinearLayout.class);
    target.llNurseReport = Utils.findRequiredViewAsType(source, R.id.ll_nurse_report, "field 'llNurseReport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onClick'");
    target.ivReport = Utils.castView(view, R.id.iv_report, "field 'ivReport'", ImageView.class);
    ivReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding: the back view is needed solely to call onClick, which finishes the
    // activity.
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
    UserNurseOrderDetailActivity target = this.target;
    // A second unbind() lands here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIssueName = null;
    target.tvOrderMoney = null;
    target.tvOrderTime = null;
    target.tvMoneyStatus = null;
    target.tvOrderStatus = null;
    target.tvReleasePerson = null;
    target.tvIssueAddress = null;
    target.tvPhoneNumber = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientBirth = null;
    target.tvIssueDesc = null;
    target.btOrderUpdate = null;
    target.tvReportDesc = null;
    target.tvReportError = null;
    target.llReportError = null;
    target.llNurseReport = null;
    target.ivReport = null;

    // Detaching listeners first keeps views that outlive this binding from holding listeners that
    // capture the activity.
    btOrderUpdateView.setOnClickListener(null);
    btOrderUpdateView = null;
    ivReportView.setOnClickListener(null);
    ivReportView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
