/*
 * Connects MessageFragment's view fields and its login/register click handler to a view tree, and
 * undoes that on unbind. The constructor looks up each required view by id and routes clicks on
 * both buttons to target.onClick. unbind nulls those fields and detaches the listeners, and it may
 * run only once.
 */
package com.ralbevan.doctor.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * The button views are kept so that unbind can remove their listeners.
   */
  private View viewBtnLogin;

  private View viewBtnReg;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain every bound id.
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRvMessage'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CircleRefreshLayout.class);
    target.mLl_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLl_no_data'", LinearLayout.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewBtnLogin = view;
    // The debouncing listener drops clicks that follow another too closely, so one tap opens one
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "method 'onClick'");
    viewBtnReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of reaching the nulled
    // buttons.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMessage = null;
    target.refreshLayout = null;
    target.mLl_no_data = null;
    target.titleBack = null;
    target.tvTitle = null;
    target.llNoLogin = null;

    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnReg.setOnClickListener(null);
    viewBtnReg = null;
  }
}
