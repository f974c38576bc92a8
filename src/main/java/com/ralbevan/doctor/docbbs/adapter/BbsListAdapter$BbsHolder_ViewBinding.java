/*
 * Looks up five TextViews by id in the post row given to the constructor and stores them in the
 * holder's fields; unbind nulls them and drops the holder. A missing id or a view that is not a
 * TextView makes the lookup throw, so the row layout and the holder fields must change together.
 */
package com.ralbevan.doctor.docbbs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

/**
 * Finds the post row's text views by id.
 */
public class BbsListAdapter$BbsHolder_ViewBinding implements Unbinder {
  private BbsListAdapter.BbsHolder target;

  @UiThread
  public BbsListAdapter$BbsHolder_ViewBinding(BbsListAdapter.BbsHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsListAdapter.BbsHolder target = this.target;
    // Only the first unbind succeeds, and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvRead = null;
    target.tvComment = null;
  }
}
