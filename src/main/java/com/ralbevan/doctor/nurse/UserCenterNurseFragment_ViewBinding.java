/*
 * Binds UserCenterNurseFragment's views from its inflated layout and wires thirteen of them to the
 * fragment's doClick. A reference to each clickable view is kept so that unbind can detach its
 * listener. The constructor looks up each view with findRequiredView, casts those that back
 * fragment fields, and installs a DebouncingOnClickListener that forwards to target.doClick.
 * unbind clears the fragment's fields and all thirteen listeners, and it can succeed only once.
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
import com.ralbevan.doctor.widget.CircleImageView;

public class UserCenterNurseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, which makes a second unbind throw.
   */
  private UserCenterNurseFragment target;

  /**
   * Each of these thirteen fields holds one clickable view, kept only so unbind can remove its
   * listener.
   */
  private View view2131296662;

  private View view2131296446;

  private View view2131296449;

  private View view2131296660;

  private View view2131296720;

  private View view2131296683;

  private View view2131296730;

  private View view2131296693;

  private View view2131296706;

  private View view2131296704;

  private View view2131296439;

  private View view2131296722;

  private View view2131296666;

  @UiThread
  public UserCenterNurseFragment_ViewBinding(final UserCenterNurseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description string names the field
    // and method so the failure message identifies what is missing.
    view = Utils.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName' and method 'doClick'");
    target.mTvDoctorName = Utils.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    view2131296662 = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession before
    // handing the view to the fragment's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mImageView' and method 'doClick'");
    target.mImageView = Utils.castView(view, R.id.iv_head, "field 'mImageView'", CircleImageView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'doClick'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor_grade, "field 'tvDoctorGrade' and method 'doClick'");
    target.tvDoctorGrade = Utils.castView(view, R.id.tv_doctor_grade, "field 'tvDoctorGrade'", TextView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // These two counters are display-only, so they get no listener and no saved view reference.
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvServe = Utils.findRequiredViewAsType(source, R.id.tv_serve, "field 'tvServe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qualification, "field 'qualification' and method 'doClick'");
    target.qualification = Utils.castView(view, R.id.tv_qualification, "field 'qualification'", TextView.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // From here on the views are bound only for clicks and set no fragment field, so the saved
    // reference is their only handle.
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
    view = Utils.findRequiredView(source, R.id.tv_mymoney, "method 'doClick'");
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nurse_report, "method 'doClick'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nurse_location, "method 'doClick'");
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'doClick'");
    view2131296439 = view;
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
    UserCenterNurseFragment target = this.target;
    // A second call fails fast instead of nulling fields that may already belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven fields this binding assigned are cleared; the fragment's other fields are
    // left untouched.
    target.mTvDoctorName = null;
    target.mImageView = null;
    target.ivLogin = null;
    target.tvDoctorGrade = null;
    target.tvEvaluate = null;
    target.tvServe = null;
    target.qualification = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, and nulling
    // the saved view then releases the view itself.
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
  }
}
