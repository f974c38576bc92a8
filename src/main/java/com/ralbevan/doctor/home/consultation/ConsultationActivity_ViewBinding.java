/*
 * Connects ConsultationActivity's pager, radio group and title-bar views, and routes clicks on the
 * back and action views to doClick. unbind reverses all of this once. Each required lookup fails
 * if its id is missing or has the wrong type.
 */
package com.ralbevan.doctor.home.consultation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;

public class ConsultationActivity_ViewBinding implements Unbinder {
  private ConsultationActivity target;

  private View view2131296607;

  private View view2131296620;

  @UiThread
  public ConsultationActivity_ViewBinding(ConsultationActivity target) {
    // Searches from the window's decor view, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationActivity_ViewBinding(final ConsultationActivity target, View source) {
    this.target = target;

    View view;
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScorllViewPager.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    // The back button is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mIb_back' and method 'doClick'");
    target.mIb_back = Utils.castView(view, R.id.title_back, "field 'mIb_back'", ImageButton.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The title view is only stored as a field; it gets no listener.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The action view, like the back button, is both a field and a doClick source, and doClick
    // tells the two apart by id.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTv_action' and method 'doClick'");
    target.mTv_action = Utils.castView(view, R.id.tv_action, "field 'mTv_action'", TextView.class);
    view2131296620 = view;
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
    ConsultationActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.rgMain = null;
    target.mIb_back = null;
    target.mTv_title = null;
    target.mTv_action = null;

    // Both stored click views drop their listeners, so they no longer reference the activity.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
  }
}
