/*
 * Wires AdWebViewActivity's views by id: the web view and title fields are filled from the source
 * view. The title_back view gets a click listener that filters rapid repeat taps before calling
 * the activity's doClick. unbind reverses this once, nulling the fields and detaching the
 * listener; a second call throws.
 */
package com.ralbevan.doctor.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class AdWebViewActivity_ViewBinding implements Unbinder {
  private AdWebViewActivity target;

  private View titleBackView;

  @UiThread
  public AdWebViewActivity_ViewBinding(AdWebViewActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdWebViewActivity_ViewBinding(final AdWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWbview = Utils.findRequiredViewAsType(source, R.id.wv_view1, "field 'mWbview'", WebView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWbview = null;
    target.mTv_title = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
