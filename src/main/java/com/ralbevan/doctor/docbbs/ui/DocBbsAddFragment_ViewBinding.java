/*
 * Binds DocBbsAddFragment's views from its inflated root into its fields and sends clicks on the
 * clear action, consultation button, picture area and submit button to doClick. ll_icon and
 * btn_submit get only a listener, not a field. unbind nulls the fields and detaches all four
 * listeners, and it may be called only once.
 */
package com.ralbevan.doctor.docbbs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class DocBbsAddFragment_ViewBinding implements Unbinder {
  private DocBbsAddFragment target;

  private View view2131296620;

  private View view2131296323;

  private View view2131296474;

  private View view2131296314;

  @UiThread
  public DocBbsAddFragment_ViewBinding(final DocBbsAddFragment target, View source) {
    this.target = target;

    View view;
    target.mTv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTv_count'", TextView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageButton.class);
    // findRequiredView followed by castView keeps the untyped view for attaching the listener
    // while still giving the field its proper type.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTv_action' and method 'doClick'");
    target.mTv_action = Utils.castView(view, R.id.tv_action, "field 'mTv_action'", TextView.class);
    // Saved so unbind can remove this listener.
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mEdt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdt_title'", EditText.class);
    target.mEdt_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEdt_content'", EditText.class);
    target.mIv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_consultation, "field 'btn_consultation' and method 'doClick'");
    target.btn_consultation = Utils.castView(view, R.id.btn_consultation, "field 'btn_consultation'", Button.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Bound only for clicks; the fragment holds no field for this area.
    view = Utils.findRequiredView(source, R.id.ll_icon, "method 'doClick'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'doClick'");
    view2131296323 = view;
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
    DocBbsAddFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_count = null;
    target.mTv_title = null;
    target.titleBack = null;
    target.mTv_action = null;
    target.mEdt_title = null;
    target.mEdt_content = null;
    target.mIv_icon = null;
    target.btn_consultation = null;

    // Listeners are removed through the stored views because the target fields were already nulled
    // above, and ll_icon and btn_submit never had fields.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
