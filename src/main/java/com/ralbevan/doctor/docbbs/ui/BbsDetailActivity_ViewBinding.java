/*
 * Binds BbsDetailActivity's annotated views and click handler. The constructor finds each view in
 * the source view and casts it into the matching target field. For the five clickable ids it also
 * installs a DebouncingOnClickListener that forwards to target.doClick and keeps that view in a
 * view2131296… field. unbind() nulls every bound field, detaches those listeners and may run once;
 * a second call throws.
 */
package com.ralbevan.doctor.docbbs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class BbsDetailActivity_ViewBinding implements Unbinder {
  /**
   * target is also the once-only marker: unbind() sets it to null, and the next call finds null
   * and throws.
   */
  private BbsDetailActivity target;

  /**
   * These fields keep the clickable views so unbind() can remove their listeners. view2131296607
   * holds title_back, which has no field in the activity.
   */
  private View view2131296442;

  private View view2131296423;

  private View view2131296441;

  private View view2131296620;

  private View view2131296607;

  @UiThread
  public BbsDetailActivity_ViewBinding(BbsDetailActivity target) {
    // Uses the window's decor view as the source, so the content layout must be set before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BbsDetailActivity_ViewBinding(final BbsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_bbs_icon, "field 'mIv_bbs_icon' and method 'doClick'");
    target.mIv_bbs_icon = Utils.castView(view, R.id.iv_bbs_icon, "field 'mIv_bbs_icon'", ImageView.class);
    view2131296442 = view;
    // The listener passes the view on, so doClick can switch on its id. The debouncing drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.mTv_bbs_title = Utils.findRequiredViewAsType(source, R.id.tv_bbs_title, "field 'mTv_bbs_title'", TextView.class);
    target.mTv_bbs_time = Utils.findRequiredViewAsType(source, R.id.tv_bbs_time, "field 'mTv_bbs_time'", TextView.class);
    target.mTv_bbs_author = Utils.findRequiredViewAsType(source, R.id.tv_bbs_author, "field 'mTv_bbs_author'", TextView.class);
    target.mTv_bbs_read = Utils.findRequiredViewAsType(source, R.id.tv_bbs_read, "field 'mTv_bbs_read'", TextView.class);
    target.mTv_bbs_comment = Utils.findRequiredViewAsType(source, R.id.tv_bbs_comment, "field 'mTv_bbs_comment'", TextView.class);
    target.mTv_bbs_content = Utils.findRequiredViewAsType(source, R.id.tv_bbs_content, "field 'mTv_bbs_content'", TextView.class);
    target.buttomComment = Utils.findRequiredViewAsType(source, R.id.buttom_comment, "field 'buttomComment'", Button.class);
    target.mTv_bbs_praise = Utils.findRequiredViewAsType(source, R.id.tv_bbs_praise, "field 'mTv_bbs_praise'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mEdt_bbs_content = Utils.findRequiredViewAsType(source, R.id.edt_bbs_content, "field 'mEdt_bbs_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_bbs_like, "field 'mIb_bbs_like' and method 'doClick'");
    target.mIb_bbs_like = Utils.castView(view, R.id.ib_bbs_like, "field 'mIb_bbs_like'", ImageView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bbs_comment, "field 'mIv_bbs_comment' and method 'doClick'");
    target.mIv_bbs_comment = Utils.castView(view, R.id.iv_bbs_comment, "field 'mIv_bbs_comment'", ImageView.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTv_action' and method 'doClick'");
    target.mTv_action = Utils.castView(view, R.id.tv_action, "field 'mTv_action'", TextView.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mIb_bbs_like_icon = Utils.findRequiredViewAsType(source, R.id.ib_bbs_like_icon, "field 'mIb_bbs_like_icon'", ImageView.class);
    // title_back is bound only for its click handler, so only the view is stored and no target
    // field is set.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks this binding as released.
    this.target = null;

    target.mIv_bbs_icon = null;
    target.mTv_bbs_title = null;
    target.mTv_bbs_time = null;
    target.mTv_bbs_author = null;
    target.mTv_bbs_read = null;
    target.mTv_bbs_comment = null;
    target.mTv_bbs_content = null;
    target.buttomComment = null;
    target.mTv_bbs_praise = null;
    target.recyclerview = null;
    target.mEdt_bbs_content = null;
    target.mIb_bbs_like = null;
    target.mIv_bbs_comment = null;
    target.mTv_title = null;
    target.mTv_action = null;
    target.mIb_bbs_like_icon = null;

    // The anonymous listeners capture target, so detaching them stops the views from referencing
    // the activity.
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
