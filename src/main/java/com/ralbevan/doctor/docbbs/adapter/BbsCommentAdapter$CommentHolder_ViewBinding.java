/*
 * Binding works on the row view given to the constructor rather than on a window, so it runs once
 * per view holder. Each lookup throws if the row layout lacks the id or holds another view type.
 * unbind releases the holder once and throws on a second call.
 */
package com.ralbevan.doctor.docbbs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.CircleImageView;

/**
 * Finds the comment row's avatar, name, time and text, and the reply block it hides.
 */
public class BbsCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  private BbsCommentAdapter.CommentHolder target;

  @UiThread
  public BbsCommentAdapter$CommentHolder_ViewBinding(BbsCommentAdapter.CommentHolder target, View source) {
    this.target = target;

    // The view at iv_comment_icon must be a CircleImageView, or this lookup throws.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvContent'", TextView.class);
    target.llGrade2 = Utils.findRequiredViewAsType(source, R.id.ll_grade2, "field 'llGrade2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsCommentAdapter.CommentHolder target = this.target;
    // A second call throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.llGrade2 = null;
  }
}
