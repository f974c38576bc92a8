/*
 * Binds the hospital detail screen's five text views into fields of
 * UserCenterHospitalDetailActivity, and sends clicks on the back control to the activity's doClick
 * through a debouncing listener. The one-argument constructor searches the window's decor view, so
 * it must run after the activity's content view is set. unbind nulls those fields, removes the
 * listener and may succeed only once.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class UserCenterHospitalDetailActivity_ViewBinding implements Unbinder {
  private UserCenterHospitalDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it attaches.
   */
  private View titleBackView;

  @UiThread
  public UserCenterHospitalDetailActivity_ViewBinding(UserCenterHospitalDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterHospitalDetailActivity_ViewBinding(final UserCenterHospitalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has another type, naming the field
    // in the message.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'mTvAddress'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_hospital_department, "field 'mTvDepartment'", TextView.class);
    target.mTvMorning = Utils.findRequiredViewAsType(source, R.id.tv_reservation_morning, "field 'mTvMorning'", TextView.class);
    target.mTvAfternoon = Utils.findRequiredViewAsType(source, R.id.tv_reservation_afternoon, "field 'mTvAfternoon'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    titleBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so finish-style actions run once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterHospitalDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mTvDepartment = null;
    target.mTvMorning = null;
    target.mTvAfternoon = null;
    target.mTvTitle = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
