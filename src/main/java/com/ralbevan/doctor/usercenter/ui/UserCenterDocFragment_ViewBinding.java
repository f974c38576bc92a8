/*
 * Connects UserCenterDocFragment's annotated fields and click handler to views found under a given
 * root view, and undoes that link in unbind. It stores four views into the fragment's fields, and
 * it gives seven views a DebouncingOnClickListener that passes the tap to the fragment's doClick.
 * Each clickable view is also kept in its own field so unbind can remove its listener. unbind
 * clears the target first, so a second call throws IllegalStateException.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.CircleImageView;

public class UserCenterDocFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as meaning the bindings are
   * already cleared.
   */
  private UserCenterDocFragment target;

  private View view2131296446;

  private View view2131296449;

  private View view2131296683;

  private View view2131296730;

  private View view2131296666;

  private View view2131296661;

  private View view2131296722;

  @UiThread
  public UserCenterDocFragment_ViewBinding(final UserCenterDocFragment target, View source) {
    this.target = target;

    View view;
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    // iv_head is both the mImageView field and a click source, so it is found once and then cast
    // to CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mImageView' and method 'doClick'");
    target.mImageView = Utils.castView(view, R.id.iv_head, "field 'mImageView'", CircleImageView.class);
    view2131296446 = view;
    // The debouncing listener suppresses a tap that arrives right behind another, so a rapid
    // double tap normally reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mGvHospital = Utils.findRequiredViewAsType(source, R.id.gv_hospital, "field 'mGvHospital'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'doClick'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // These views carry only a click handler, so they are kept in fields just for unbind and never
    // assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'doClick'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "method 'doClick'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor_info, "method 'doClick'");
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_download, "method 'doClick'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guweishi, "method 'doClick'");
    view2131296666 = view;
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
    UserCenterDocFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until it binds again, and any use of them
    // throws NullPointerException.
    target.mTvDoctorName = null;
    target.mImageView = null;
    target.mGvHospital = null;
    target.ivLogin = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through their click handlers.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
