/*
 * Connects UserCenterNurseInfoActivity's view fields and click handling to its layout. The
 * constructor looks up each required view by id under the given root and assigns it to the
 * activity. It also attaches click listeners that forward tv_action and title_back clicks to the
 * activity's onClick. unbind reverses this by nulling the fields and removing both listeners, and
 * it may be called only once.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.CircleImageView;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;

public class UserCenterNurseInfoActivity_ViewBinding implements Unbinder {
  private UserCenterNurseInfoActivity target;

  /**
   * Keeps the tv_action view so that unbind can remove its click listener.
   */
  private View view2131296620;

  /**
   * Keeps the title_back view for the same reason; the activity has no field for it.
   */
  private View view2131296607;

  @UiThread
  public UserCenterNurseInfoActivity_ViewBinding(UserCenterNurseInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterNurseInfoActivity_ViewBinding(final UserCenterNurseInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View first because the same lookup serves both the field and the
    // listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    view2131296620 = view;
    // The debouncing listener ignores a second click that follows the first in quick succession,
    // so a double tap forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvNurseName = Utils.findRequiredViewAsType(source, R.id.tv_nurse_name, "field 'tvNurseName'", TextView.class);
    target.tvNurseGrade = Utils.findRequiredViewAsType(source, R.id.tv_nurse_grade, "field 'tvNurseGrade'", TextView.class);
    target.tvNurseHelp = Utils.findRequiredViewAsType(source, R.id.tv_nurse_helpnum, "field 'tvNurseHelp'", TextView.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScorllViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131296607 = view;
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
    UserCenterNurseInfoActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.ivHead = null;
    target.ratingBar = null;
    target.tvNurseName = null;
    target.tvNurseGrade = null;
    target.tvNurseHelp = null;
    target.rgMain = null;
    target.vpMain = null;

    // Listeners are removed as well as the fields nulled, so the views no longer reach the
    // activity through their click handlers.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
