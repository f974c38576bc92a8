/*
 * Fills FooterViewHolder.tv from the item's tv_tips view, failing at bind time if that view is
 * missing. unbind clears the field once and throws if called again.
 */
package com.ralbevan.doctor.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class BaseAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private BaseAdapter.FooterViewHolder target;

  @UiThread
  public BaseAdapter$FooterViewHolder_ViewBinding(BaseAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when tv_tips is absent.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
