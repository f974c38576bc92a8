/*
 * Connects a UserCenterMyInfoActivity to the views in its layout. The constructor looks up each
 * required view by id, stores it in the matching activity field, and sends clicks on eight of
 * these views to the activity's one doClick(View) handler through debounced listeners. unbind
 * undoes this: it clears the activity's fields, removes the listeners and drops the views it kept.
 * Binding must run on the UI thread once the layout exists, and unbind may run only once.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.CircleImageView;

public class UserCenterMyInfoActivity_ViewBinding implements Unbinder {
  private UserCenterMyInfoActivity target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners later.
   */
  private View ivPicView;

  private View edit1View;

  private View edit2View;

  private View tvTagView;

  private View tvClassView;

  private View tvGoodatView;

  private View tvIntroduceView;

  private View titleBackView;

  @UiThread
  public UserCenterMyInfoActivity_ViewBinding(UserCenterMyInfoActivity target) {
    // Uses the window's decor view as the search root, so the whole content is searched. This
    // needs setContentView to have run first; otherwise the required lookups find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterMyInfoActivity_ViewBinding(final UserCenterMyInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the handler. ButterKnife puts it in the exception
    // message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvLogo' and method 'doClick'");
    target.mIvLogo = Utils.castView(view, R.id.iv_pic, "field 'mIvLogo'", CircleImageView.class);
    ivPicView = view;
    // ButterKnife's debouncing listener drops a click that comes in while an earlier click is
    // still pending, so a double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Views with no click handling are found and cast in one call. They are not kept, because
    // unbind has no listener to remove from them.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", EditText.class);
    target.mTvCertificate = Utils.findRequiredViewAsType(source, R.id.tv_certificate, "field 'mTvCertificate'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_1, "field 'edit_1' and method 'doClick'");
    target.edit_1 = Utils.castView(view, R.id.edit_1, "field 'edit_1'", TextView.class);
    edit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_2, "field 'edit_2' and method 'doClick'");
    target.edit_2 = Utils.castView(view, R.id.edit_2, "field 'edit_2'", TextView.class);
    edit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'doClick'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'doClick'");
    // tv_class is cast to EditText yet is also routed to doClick like the plain text views around
    // it.
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", EditText.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_goodat, "field 'tvGoodat' and method 'doClick'");
    target.tvGoodat = Utils.castView(view, R.id.tv_goodat, "field 'tvGoodat'", TextView.class);
    tvGoodatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce' and method 'doClick'");
    target.tvIntroduce = Utils.castView(view, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    tvIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // title_back is bound only for its click. The activity gets no field for it, so unbind clears
    // nothing on the target for it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
    titleBackView = view;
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
    UserCenterMyInfoActivity target = this.target;
    // A second unbind call lands here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes the guard above reject any further unbind call.
    this.target = null;

    target.mIvLogo = null;
    target.mTvName = null;
    target.mTvCertificate = null;
    target.mTvPhone = null;
    target.mTvTitle = null;
    target.edit_1 = null;
    target.edit_2 = null;
    target.tvTag = null;
    target.tvClass = null;
    target.tvHospital = null;
    target.tvGoodat = null;
    target.tvIntroduce = null;

    // Removing each listener stops the view from holding the anonymous listener, which in turn
    // holds the activity.
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    edit1View.setOnClickListener(null);
    edit1View = null;
    edit2View.setOnClickListener(null);
    edit2View = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
    tvGoodatView.setOnClickListener(null);
    tvGoodatView = null;
    tvIntroduceView.setOnClickListener(null);
    tvIntroduceView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
