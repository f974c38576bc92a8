/*
 * Wires each view of a comment row's layout into the matching holder field when constructed:
 * avatar, time, name, text, clickable area, reply list and its container. unbind releases them
 * again. unbind may run only once, since it nulls the stored holder and a repeat call throws.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.CircleImageView;

public class NewsDetailAdapter$CommentHolder_ViewBinding implements Unbinder {
  private NewsDetailAdapter.CommentHolder target;

  @UiThread
  public NewsDetailAdapter$CommentHolder_ViewBinding(NewsDetailAdapter.CommentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type, so a layout change fails here rather than later at bind time.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'iv_icon'", CircleImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tv_name'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment'", TextView.class);
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recyclerView2'", RecyclerView.class);
    target.llGrade2 = Utils.findRequiredViewAsType(source, R.id.ll_grade2, "field 'llGrade2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to this row's views.
    target.iv_icon = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_comment = null;
    target.rl_comment = null;
    target.recyclerView2 = null;
    target.llGrade2 = null;
  }
}
