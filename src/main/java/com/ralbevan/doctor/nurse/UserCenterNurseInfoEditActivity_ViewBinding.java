/*
 * Finds the activity's title, action text, round avatar, two text inputs and save button in a view
 * tree and stores them in the activity's fields. It also sends clicks on the action text, avatar,
 * save button and back view to the activity's single onClick. The four clickable views are also
 * kept here, so unbind can later remove their listeners. unbind clears all of it and may run only
 * once per binding.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.CircleImageView;

public class UserCenterNurseInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UserCenterNurseInfoEditActivity target;

  private View tvActionView;

  private View ivHeadView;

  private View btSaveView;

  private View titleBackView;

  @UiThread
  public UserCenterNurseInfoEditActivity_ViewBinding(UserCenterNurseInfoEditActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterNurseInfoEditActivity_ViewBinding(final UserCenterNurseInfoEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string only feeds the exception message raised when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding the view
    // to the activity's onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNurseIntroduce = Utils.findRequiredViewAsType(source, R.id.et_nurse_introduce, "field 'etNurseIntroduce'", EditText.class);
    target.etNurseGoodat = Utils.findRequiredViewAsType(source, R.id.et_nurse_goodat, "field 'etNurseGoodat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field in the activity, so only its View is kept here for removing the
    // listener later.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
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
    UserCenterNurseInfoEditActivity target = this.target;
    // A second unbind finds the target already null and fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so even a call that fails partway leaves the binding
    // marked as used.
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.ivHead = null;
    target.etNurseIntroduce = null;
    target.etNurseGoodat = null;
    target.btSave = null;

    // Removing the listeners drops the anonymous callbacks, which hold the activity, from views
    // that may outlive it.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
