/*
 * Wires one comment row's four views into a CommentHolder. The constructor looks up each view by
 * id under the row's root and stores it, failing if an id is missing or has the wrong type. unbind
 * later clears those references.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserCenterNurseInfoActivity$CommentHolder_ViewBinding implements Unbinder {
  private UserCenterNurseInfoActivity.CommentHolder target;

  @UiThread
  public UserCenterNurseInfoActivity$CommentHolder_ViewBinding(
      UserCenterNurseInfoActivity.CommentHolder target, View source) {
    this.target = target;

    target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.ratingBarComment = Utils.findRequiredViewAsType(source, R.id.rating_bar_comment, "field 'ratingBarComment'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterNurseInfoActivity.CommentHolder target = this.target;
    // The first unbind sets target to null, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentName = null;
    target.tvCommentTime = null;
    target.tvCommentContent = null;
    target.ratingBarComment = null;
  }
}
