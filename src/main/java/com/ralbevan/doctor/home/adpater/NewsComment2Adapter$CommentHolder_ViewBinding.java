/*
 * Connects the avatar, time, name and content views of a NewsComment2Adapter.CommentHolder to the
 * views whose ids end in 2 in the comment row, and clears them on unbind. The avatar is looked up
 * as a CircleImageView, the rest as TextViews. The target is nulled before its fields, so a second
 * unbind throws.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.CircleImageView;

public class NewsComment2Adapter$CommentHolder_ViewBinding implements Unbinder {
  private NewsComment2Adapter.CommentHolder target;

  @UiThread
  public NewsComment2Adapter$CommentHolder_ViewBinding(NewsComment2Adapter.CommentHolder target,
      View source) {
    this.target = target;

    // Field names and ids differ here, so renaming a layout id needs the matching change both in
    // this lookup and in the holder's @BindView annotation.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon2, "field 'iv_icon'", CircleImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time2, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_name2, "field 'tv_name'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment_content2, "field 'tv_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsComment2Adapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_comment = null;
  }
}
