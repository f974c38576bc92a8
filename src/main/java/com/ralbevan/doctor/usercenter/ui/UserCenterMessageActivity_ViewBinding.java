/*
 * Binds the message list screen's recycler view, title, refresh layout and two state panels into
 * fields of UserCenterMessageActivity. When given only the activity, it searches the window's
 * decor view. Clicks on the back control reach the activity's doClick through a debouncing
 * listener. unbind nulls these five fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;

public class UserCenterMessageActivity_ViewBinding implements Unbinder {
  private UserCenterMessageActivity target;

  /**
   * Held only so unbind can take the click listener off this view.
   */
  private View titleBackView;

  @UiThread
  public UserCenterMessageActivity_ViewBinding(UserCenterMessageActivity target) {
    // Uses the decor view so ids anywhere in the activity's window resolve; the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterMessageActivity_ViewBinding(final UserCenterMessageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail at once, naming the field.
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRvMessage'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CircleRefreshLayout.class);
    target.mLl_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLl_no_data'", LinearLayout.class);
    target.mLl_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'mLl_no_login'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    titleBackView = view;
    // Repeat taps that arrive before the first is handled are dropped, so doClick finishes the
    // activity once.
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
    UserCenterMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are nulled.
    this.target = null;

    target.mRvMessage = null;
    target.mTvTitle = null;
    target.refreshLayout = null;
    target.mLl_no_data = null;
    target.mLl_no_login = null;

    // Removing the listener stops a late click from calling doClick on the released activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
