/*
 * Connects the activity's title and list fields and its back button to views found by id, using
 * the window's decor view as the default root. The back button's click is forwarded to onClick
 * through a debouncing listener. unbind clears both fields and that listener, and throws if called
 * a second time.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.RefreshListShow;

public class NurseMoneyCashListActivity_ViewBinding implements Unbinder {
  private NurseMoneyCashListActivity target;

  private View titleBackView;

  @UiThread
  public NurseMoneyCashListActivity_ViewBinding(NurseMoneyCashListActivity target) {
    // Searches under the decor view, so setContentView must already have run; onCreate calls
    // ButterKnife.bind only after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NurseMoneyCashListActivity_ViewBinding(final NurseMoneyCashListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshshow = Utils.findRequiredViewAsType(source, R.id.refreshshow, "field 'refreshshow'", RefreshListShow.class);
    // The back button is needed only for its listener, so it is kept here rather than on the
    // target.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseMoneyCashListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.refreshshow = null;

    // The back button drops its listener so it no longer references the finished activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
