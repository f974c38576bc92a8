/*
 * ButterKnife binder for the tag-choosing screen. The constructor finds the title, the action text
 * and the tag RecyclerView in source, then attaches debounced click listeners to the action and
 * back views. unbind later nulls the target's fields and detaches those listeners. Binding needs
 * the layout already set, and unbind may run only once.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

/**
 * Binds the title bar and the tag list, and routes back and submit clicks to onClick.
 */
public class ChooseDiseaseTagActivity_ViewBinding implements Unbinder {
  private ChooseDiseaseTagActivity target;

  private View viewTvAction;

  private View viewTitleBack;

  @UiThread
  public ChooseDiseaseTagActivity_ViewBinding(ChooseDiseaseTagActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDiseaseTagActivity_ViewBinding(final ChooseDiseaseTagActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_action is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    // Kept so unbind can detach the listener after tvAction has been nulled.
    viewTvAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws at bind time if the layout lacks recycler_select_tag or that view is not a
    // RecyclerView.
    target.recyclerSelectTag = Utils.findRequiredViewAsType(source, R.id.recycler_select_tag, "field 'recyclerSelectTag'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // title_back has no field on the target, so this reference is the only handle unbind has to
    // it.
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDiseaseTagActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.recyclerSelectTag = null;

    // Listeners are removed through the kept views, because the target fields are already null and
    // the back view never had one.
    viewTvAction.setOnClickListener(null);
    viewTvAction = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
