/*
 * Fills the six view fields of NurseAuthAdapter.AuthImageViewHolder from an inflated image-row
 * layout and clears them again in unbind. No listeners are attached here; the adapter sets the
 * tags and click listeners on each bind. Every id is required, so the row layout must contain all
 * six views.
 */
package com.ralbevan.doctor.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

//公共图片ViewHolder
public class NurseAuthAdapter$AuthImageViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means unbind already ran, and a second call
   * throws.
   */
  private NurseAuthAdapter.AuthImageViewHolder target;

  @UiThread
  public NurseAuthAdapter$AuthImageViewHolder_ViewBinding(NurseAuthAdapter.AuthImageViewHolder target,
      View source) {
    this.target = target;

    target.tvNecessary = Utils.findRequiredViewAsType(source, R.id.tv_necessary, "field 'tvNecessary'", TextView.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'imageTitle'", TextView.class);
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img_01, "field 'img01'", ImageView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.img02 = Utils.findRequiredViewAsType(source, R.id.img_02, "field 'img02'", ImageView.class);
    target.tvDelete2 = Utils.findRequiredViewAsType(source, R.id.tv_delete2, "field 'tvDelete2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseAuthAdapter.AuthImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNecessary = null;
    target.imageTitle = null;
    target.img01 = null;
    target.tvDelete = null;
    target.img02 = null;
    target.tvDelete2 = null;
  }
}
