/*
 * Binds the income screen's views into the activity's fields and routes four click targets to its
 * onClick. The constructor looks up each required view by id, assigns or casts it, and attaches a
 * debouncing listener that forwards the clicked view. unbind later clears the fields and detaches
 * those listeners, using the view references kept for that purpose.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.RefreshListShow;

public class UserCenterNurseIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private UserCenterNurseIncomeActivity target;

  private View tvActionView;
  private View btTogetView;
  private View titleBackView;
  private View tvMoneyCashListView;

  @UiThread
  public UserCenterNurseIncomeActivity_ViewBinding(UserCenterNurseIncomeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterNurseIncomeActivity_ViewBinding(final UserCenterNurseIncomeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched once and then cast, because it is needed both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoneyUnget = Utils.findRequiredViewAsType(source, R.id.tv_money_unget, "field 'tvMoneyUnget'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshListShow.class);
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvMoneyTotal'", TextView.class);
    target.tvMoneyGet = Utils.findRequiredViewAsType(source, R.id.tv_money_get, "field 'tvMoneyGet'", TextView.class);
    target.tvMoneyIng = Utils.findRequiredViewAsType(source, R.id.tv_money_ing, "field 'tvMoneyIng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_toget, "field 'btToget' and method 'onClick'");
    target.btToget = Utils.castView(view, R.id.bt_toget, "field 'btToget'", Button.class);
    btTogetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back and tv_money_cash_list get only a click listener, with no activity field.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_cash_list, "method 'onClick'");
    tvMoneyCashListView = view;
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
    UserCenterNurseIncomeActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.tvMoneyUnget = null;
    target.refreshLayout = null;
    target.tvMoneyTotal = null;
    target.tvMoneyGet = null;
    target.tvMoneyIng = null;
    target.btToget = null;

    // Detaches each listener, since every listener holds a reference to the activity.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    btTogetView.setOnClickListener(null);
    btTogetView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    tvMoneyCashListView.setOnClickListener(null);
    tvMoneyCashListView = null;
  }
}
