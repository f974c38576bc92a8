/*
 * Binds ApointmentListActivity's annotated fields to views in its layout and routes taps on
 * title_back to the activity's onClick. The one-argument constructor binds against the window's
 * decor view, so setContentView must already have run. unbind clears every field and the click
 * listener, and it may be called only once.
 */
package com.ralbevan.doctor.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class ApointmentListActivity_ViewBinding implements Unbinder {
  private ApointmentListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view2131296607;

  @UiThread
  public ApointmentListActivity_ViewBinding(ApointmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApointmentListActivity_ViewBinding(final ApointmentListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131296607 = view;
    // The debouncing listener passes each accepted tap to doClick, which calls the activity's
    // onClick.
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
    ApointmentListActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.tvTitle = null;

    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
