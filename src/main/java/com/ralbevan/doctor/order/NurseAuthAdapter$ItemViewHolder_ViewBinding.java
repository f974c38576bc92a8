/*
 * Fills the three view fields of NurseAuthAdapter.ItemViewHolder from an inflated text-row layout
 * and clears them in unbind; the adapter, not this class, adds the tag, listeners and text
 * watcher.
 */
package com.ralbevan.doctor.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class NurseAuthAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NurseAuthAdapter.ItemViewHolder target;

  @UiThread
  public NurseAuthAdapter$ItemViewHolder_ViewBinding(NurseAuthAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvNecessary = Utils.findRequiredViewAsType(source, R.id.tv_necessary, "field 'tvNecessary'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.etItemShow = Utils.findRequiredViewAsType(source, R.id.et_item_show, "field 'etItemShow'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseAuthAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNecessary = null;
    target.tvItemName = null;
    target.etItemShow = null;
  }
}
