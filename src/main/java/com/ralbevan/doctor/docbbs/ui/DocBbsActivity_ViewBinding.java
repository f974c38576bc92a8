/*
 * Binds DocBbsActivity's views by id into its fields and routes clicks on the back button and on
 * the title action to doClick; unbind reverses this. Each lookup throws an exception naming the
 * field if the id is missing or the view has another type, so the layout must contain all five
 * views.
 */
package com.ralbevan.doctor.docbbs.ui;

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

public class DocBbsActivity_ViewBinding implements Unbinder {
  private DocBbsActivity target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view2131296607;

  private View view2131296620;

  @UiThread
  public DocBbsActivity_ViewBinding(DocBbsActivity target) {
    // Uses the window's decor view as the root for lookups, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocBbsActivity_ViewBinding(final DocBbsActivity target, View source) {
    this.target = target;

    View view;
    // The pager view in the layout must be a NoScorllViewPager, not a plain ViewPager, or this
    // lookup throws.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScorllViewPager.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mIb_back' and method 'doClick'");
    target.mIb_back = Utils.castView(view, R.id.title_back, "field 'mIb_back'", ImageButton.class);
    view2131296607 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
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
    DocBbsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.rgMain = null;
    target.mIb_back = null;
    target.mTv_title = null;
    target.mTv_action = null;

    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
  }
}
