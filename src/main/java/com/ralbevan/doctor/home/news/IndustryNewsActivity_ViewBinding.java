/*
 * Binds IndustryNewsActivity's annotated fields to views in its layout and routes back-button
 * clicks to its doClick. The one-argument constructor searches the window's decor view; the
 * two-argument one fills each field from the given source, failing if a required view is missing
 * or of the wrong type. unbind reverses this by clearing the fields and the click listener, and
 * may be called only once.
 */
package com.ralbevan.doctor.home.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;

public class IndustryNewsActivity_ViewBinding implements Unbinder {
  private IndustryNewsActivity target;

  private View titleBackView;

  @UiThread
  public IndustryNewsActivity_ViewBinding(IndustryNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustryNewsActivity_ViewBinding(final IndustryNewsActivity target, View source) {
    this.target = target;

    View view;
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScorllViewPager.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mIb_back' and method 'doClick'");
    target.mIb_back = Utils.castView(view, R.id.title_back, "field 'mIb_back'", ImageButton.class);
    // Kept so unbind can detach the click listener later.
    titleBackView = view;
    // The debouncing listener ignores further clicks until the main thread has run its reset,
    // filtering rapid double taps on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTv_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryNewsActivity target = this.target;
    // A second call throws because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.rgMain = null;
    target.mIb_back = null;
    target.mTv_title = null;
    target.mTv_action = null;

    // The listener is removed as well, so a later click cannot reach the released activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
