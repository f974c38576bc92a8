/*
 * Connects the icon, title, read count and time views of a NewsAdapter.NewsListHolder to views
 * found by id in the row, and clears them again on unbind. The constructor fills all four fields
 * at once. unbind nulls its own target before clearing those fields, so a second call throws
 * instead of running twice.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class NewsAdapter$NewsListHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsListHolder target;

  @UiThread
  public NewsAdapter$NewsListHolder_ViewBinding(NewsAdapter.NewsListHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // fails when the holder is built.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.NewsListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvRead = null;
    target.tvTime = null;
  }
}
