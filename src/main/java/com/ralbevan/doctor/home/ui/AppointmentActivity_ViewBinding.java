/*
 * Binds AppointmentActivity's annotated fields to views in its layout and sends taps on title_back
 * and tv_action to the activity's doClick. Each of those two views is looked up once and serves
 * both as a field value and as a click target, with castView checking its type. The one-argument
 * constructor binds against the window's decor view, so the layout must already be set. unbind
 * nulls all five fields, detaches both listeners and throws if it is called again.
 */
package com.ralbevan.doctor.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.circlerefreshlayout.CustomCircleRefreshlayout;

public class AppointmentActivity_ViewBinding implements Unbinder {
  private AppointmentActivity target;

  /**
   * Held so that unbind can remove the listener from the tv_action view.
   */
  private View view2131296620;

  /**
   * Held so that unbind can remove the listener from the title_back view.
   */
  private View view2131296607;

  @UiThread
  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomCircleRefreshlayout.class);
    // findRequiredView throws if the id is missing from the layout, and the message names both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mIb_back' and method 'doClick'");
    target.mIb_back = Utils.castView(view, R.id.title_back, "field 'mIb_back'", ImageButton.class);
    view2131296607 = view;
    // Both views route to the same doClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTv_action' and method 'doClick'");
    target.mTv_action = Utils.castView(view, R.id.tv_action, "field 'mTv_action'", TextView.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.refreshLayout = null;
    target.mIb_back = null;
    target.mTv_action = null;
    target.mTv_title = null;

    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
  }
}
