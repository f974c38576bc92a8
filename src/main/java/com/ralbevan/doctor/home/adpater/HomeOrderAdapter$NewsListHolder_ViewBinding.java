/*
 * Connects the three text views of a HomeOrderAdapter.NewsListHolder to views found by id in the
 * row, and clears them again on unbind.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class HomeOrderAdapter$NewsListHolder_ViewBinding implements Unbinder {
  private HomeOrderAdapter.NewsListHolder target;

  @UiThread
  public HomeOrderAdapter$NewsListHolder_ViewBinding(HomeOrderAdapter.NewsListHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or is not a TextView, so a
    // changed layout fails here at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrderAdapter.NewsListHolder target = this.target;
    // unbind may run only once, because the first call nulls target and any later call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvItem = null;
    target.tvMoney = null;
  }
}
