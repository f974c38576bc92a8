/*
 * Connects ConsDetailActivity's six view fields and its back-button handler to views in a given
 * root, and undoes this in unbind. Each required lookup fails if its id is missing or has the
 * wrong type.
 */
package com.ralbevan.doctor.home.consultation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class ConsDetailActivity_ViewBinding implements Unbinder {
  private ConsDetailActivity target;

  private View view2131296607;

  @UiThread
  public ConsDetailActivity_ViewBinding(ConsDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsDetailActivity_ViewBinding(final ConsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBbsIcon = Utils.findRequiredViewAsType(source, R.id.iv_bbs_icon, "field 'ivBbsIcon'", ImageView.class);
    target.tvBbsTitle = Utils.findRequiredViewAsType(source, R.id.tv_bbs_title, "field 'tvBbsTitle'", TextView.class);
    target.tvBbsTime = Utils.findRequiredViewAsType(source, R.id.tv_bbs_time, "field 'tvBbsTime'", TextView.class);
    target.tvBbsRead = Utils.findRequiredViewAsType(source, R.id.tv_bbs_read, "field 'tvBbsRead'", TextView.class);
    target.tvBbsContent = Utils.findRequiredViewAsType(source, R.id.tv_bbs_content, "field 'tvBbsContent'", TextView.class);
    // The back button is not stored as a field. Only its view is kept, so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view argument, so the clicked view is dropped here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsDetailActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBbsIcon = null;
    target.tvBbsTitle = null;
    target.tvBbsTime = null;
    target.tvBbsRead = null;
    target.tvBbsContent = null;

    // Detaching the listener stops the view from keeping a reference to the activity.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
