/*
 * Looks up the comment-count title view in a comment header row's layout and stores it in the
 * holder's field. unbind clears the field and the holder reference, and a second unbind throws
 * IllegalStateException.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class NewsDetailAdapter$CommentHeaderHolder_ViewBinding implements Unbinder {
  private NewsDetailAdapter.CommentHeaderHolder target;

  @UiThread
  public NewsDetailAdapter$CommentHeaderHolder_ViewBinding(
      NewsDetailAdapter.CommentHeaderHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from the layout or the
    // view is not a TextView.
    target.tv_comment_title = Utils.findRequiredViewAsType(source, R.id.tv_comment_header_title, "field 'tv_comment_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailAdapter.CommentHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment_title = null;
  }
}
