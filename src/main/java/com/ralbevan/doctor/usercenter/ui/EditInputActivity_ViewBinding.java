/*
 * Connects EditInputActivity's title, action text and content box to views in its layout, and
 * sends taps on the action text and the back button to the activity's doClick. The constructor
 * must run after the layout is set, because every lookup is required and fails on a missing id.
 * unbind detaches both listeners and clears the fields, and it may run only once.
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

/**
 * Binds the title bar and the text box, and routes save and back clicks to doClick.
 */
public class EditInputActivity_ViewBinding implements Unbinder {
  private EditInputActivity target;

  private View viewTvAction;

  private View viewTitleBack;

  @UiThread
  public EditInputActivity_ViewBinding(EditInputActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInputActivity_ViewBinding(final EditInputActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The action view is both a field and a click source, so it is looked up once and then cast,
    // not fetched twice.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'doClick'");
    target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
    viewTvAction = view;
    // Debounced, so a quick double tap on the action text reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mEdt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdt_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    viewTitleBack = view;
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
    EditInputActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAction = null;
    target.mEdt_content = null;

    // The listeners are removed as well as the references, so a retained view can no longer call
    // back into the cleared activity.
    viewTvAction.setOnClickListener(null);
    viewTvAction = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
