/*
 * Connects a UserCenterReservationDetailActivity to its layout. The constructor finds each
 * required view by id, casts it into the activity's field, and sends clicks on tv_action and
 * title_back to the activity's doClick through debounced listeners. unbind clears those fields,
 * detaches the two listeners and may run only once.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserCenterReservationDetailActivity_ViewBinding implements Unbinder {
  private UserCenterReservationDetailActivity target;

  /**
   * These two clickable views are kept only so unbind can remove their listeners.
   */
  private View tvActionView;

  private View titleBackView;

  @UiThread
  public UserCenterReservationDetailActivity_ViewBinding(
      UserCenterReservationDetailActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterReservationDetailActivity_ViewBinding(
      final UserCenterReservationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTv_age'", TextView.class);
    target.mTv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTv_sex'", TextView.class);
    target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.mTv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTv_address'", TextView.class);
    target.mTv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTv_status'", TextView.class);
    target.mTv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTv_comment'", TextView.class);
    target.mEdt_doc_comment = Utils.findRequiredViewAsType(source, R.id.edt_doc_comment, "field 'mEdt_doc_comment'", EditText.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // tv_action fills a field and also handles clicks. That is why it is looked up with
    // findRequiredView and cast, not fetched with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTv_action' and method 'doClick'");
    target.mTv_action = Utils.castView(view, R.id.tv_action, "field 'mTv_action'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // title_back has no activity field and is bound only so that its clicks reach doClick.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    titleBackView = view;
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
    UserCenterReservationDetailActivity target = this.target;
    // Clearing target on the line below makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_name = null;
    target.mTv_age = null;
    target.mTv_sex = null;
    target.mTv_time = null;
    target.mTv_address = null;
    target.mTv_status = null;
    target.mTv_comment = null;
    target.mEdt_doc_comment = null;
    target.mTv_title = null;
    target.mTv_action = null;
    target.tv_count = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners that point at
    // the activity.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
