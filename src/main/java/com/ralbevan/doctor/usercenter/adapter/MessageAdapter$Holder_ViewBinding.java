/*
 * Binds MessageAdapter.Holder's tv_content field to the text view with id tv_view1 in the source
 * view; unbind clears that field and the held target, and a second unbind throws
 * IllegalStateException.
 */
package com.ralbevan.doctor.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class MessageAdapter$Holder_ViewBinding implements Unbinder {
  private MessageAdapter.Holder target;

  @UiThread
  public MessageAdapter$Holder_ViewBinding(MessageAdapter.Holder target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_view1, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
