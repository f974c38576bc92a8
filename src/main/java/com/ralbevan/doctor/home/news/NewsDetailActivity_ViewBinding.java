/*
 * Binds the views of a NewsDetailActivity to its fields by resource id and clears them again.
 * Construction looks up each view under a source view and stores it straight into the activity's
 * fields. unbind later sets those fields to null and may succeed only once per binding.
 */
package com.ralbevan.doctor.home.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null means the bindings are already cleared.
   */
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The window's decor view is the root to search, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtnShare = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvBtnShare'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageButton.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'recyclerview'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ivCommentLike = Utils.findRequiredViewAsType(source, R.id.tv_comment_like, "field 'ivCommentLike'", ImageView.class);
    // Kept as a plain View, so a view of any type under this id is accepted.
    target.vCommentAll = Utils.findRequiredView(source, R.id.tv_comment_update, "field 'vCommentAll'");
    target.buttomComment = Utils.findRequiredViewAsType(source, R.id.buttom_comment, "field 'buttomComment'", Button.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBtnShare = null;
    target.titleBack = null;
    target.recyclerview = null;
    target.etComment = null;
    target.ivCommentLike = null;
    target.vCommentAll = null;
    target.buttomComment = null;
    target.llComment = null;
  }
}
