/*
 * Wires a ChooseDiseaseAdapter.TagViewHolder to its row views: the constructor finds the
 * parent-tag text view and the tag flow layout inside the source view and stores them on the
 * holder, and unbind clears both fields and drops the held target. Each binding can be unbound
 * once; a second call throws IllegalStateException.
 */
package com.ralbevan.doctor.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.flowlayout.MyTagFlowLayout;

public class ChooseDiseaseAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private ChooseDiseaseAdapter.TagViewHolder target;

  @UiThread
  public ChooseDiseaseAdapter$TagViewHolder_ViewBinding(ChooseDiseaseAdapter.TagViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup throws when the id is missing or the view has another type,
    // naming the field in the message.
    target.parentTag = Utils.findRequiredViewAsType(source, R.id.parent_tag, "field 'parentTag'", TextView.class);
    target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowlayout'", MyTagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDiseaseAdapter.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentTag = null;
    target.tagFlowlayout = null;
  }
}
