/*
 * Connects a UserCenterNurseLocationAddActivity to its layout. The two-argument constructor looks
 * up each view by id and stores it in the activity's fields. It also sends clicks on seven views
 * to the activity's single onClick(View), which receives the clicked view and can tell them apart
 * by id. The click views are kept here as well, so unbind() can detach their listeners. unbind()
 * clears target first, so it works once and a second call throws.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserCenterNurseLocationAddActivity_ViewBinding implements Unbinder {
  private UserCenterNurseLocationAddActivity target;

  /**
   * Click views are held here because title_back, tv_action, btn_send and btn_cancel have no field
   * in the activity, and unbind() needs a reference to clear each listener.
   */
  private View tvLocation1View;

  private View tvLocation2View;

  private View tvLocation3View;

  private View titleBackView;

  private View tvActionView;

  private View btnSendView;

  private View btnCancelView;

  @UiThread
  public UserCenterNurseLocationAddActivity_ViewBinding(UserCenterNurseLocationAddActivity target) {
    // The decor view is the root of the whole window, so every lookup searches the activity's full
    // content. The layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterNurseLocationAddActivity_ViewBinding(final UserCenterNurseLocationAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type. The quoted text is used only to name the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup and the cast are split so the same raw view can fill the field and also receive
    // the click listener. The message names both, so a missing view reports field and method
    // together.
    view = Utils.findRequiredView(source, R.id.tv_location1, "field 'tvLocation1' and method 'onClick'");
    target.tvLocation1 = Utils.castView(view, R.id.tv_location1, "field 'tvLocation1'", TextView.class);
    tvLocation1View = view;
    // Butter Knife's debouncing listener suppresses rapid repeat taps, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location2, "field 'tvLocation2' and method 'onClick'");
    target.tvLocation2 = Utils.castView(view, R.id.tv_location2, "field 'tvLocation2'", TextView.class);
    tvLocation2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location3, "field 'tvLocation3' and method 'onClick'");
    target.tvLocation3 = Utils.castView(view, R.id.tv_location3, "field 'tvLocation3'", TextView.class);
    tvLocation3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", Switch.class);
    // This view is looked up only to attach its click listener; the activity holds no field for
    // it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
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
    UserCenterNurseLocationAddActivity target = this.target;
    // The target is read into a local and nulled before anything else, so a repeated unbind()
    // fails fast here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLocation1 = null;
    target.tvLocation2 = null;
    target.tvLocation3 = null;
    target.tvLocation = null;
    target.etLocation = null;
    target.switchDefault = null;

    // Listeners are removed before the references are dropped, so a view that outlives this
    // binding no longer holds a listener that captures the activity.
    tvLocation1View.setOnClickListener(null);
    tvLocation1View = null;
    tvLocation2View.setOnClickListener(null);
    tvLocation2View = null;
    tvLocation3View.setOnClickListener(null);
    tvLocation3View = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
