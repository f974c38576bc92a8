/*
 * Connects ApplyConsFragment's view fields and its single doClick handler to views found in the
 * given layout, and disconnects them in unbind. Each required lookup fails if its id is missing or
 * has the wrong type. The icon, submit and clear views all send clicks to doClick, which tells
 * them apart by view id.
 */
package com.ralbevan.doctor.home.consultation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class ApplyConsFragment_ViewBinding implements Unbinder {
  private ApplyConsFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener later.
   */
  private View view2131296448;

  private View view2131296323;

  private View view2131296312;

  @UiThread
  public ApplyConsFragment_ViewBinding(final ApplyConsFragment target, View source) {
    this.target = target;

    View view;
    target.mTv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTv_count'", TextView.class);
    target.mEdt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdt_title'", EditText.class);
    target.mEdt_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEdt_content'", EditText.class);
    // The icon is both a field and a click source, so it is looked up once, then cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIv_icon' and method 'doClick'");
    target.mIv_icon = Utils.castView(view, R.id.iv_icon, "field 'mIv_icon'", ImageView.class);
    view2131296448 = view;
    // ButterKnife's click wrapper filters out rapid repeat clicks before forwarding them to the
    // fragment's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The submit and clear buttons are not stored as fields; only their views are kept, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'doClick'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'doClick'");
    view2131296312 = view;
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
    ApplyConsFragment target = this.target;
    // unbind may run only once. The target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to the discarded
    // layout.
    target.mTv_count = null;
    target.mEdt_title = null;
    target.mEdt_content = null;
    target.mIv_icon = null;

    // Removing the listeners stops these views from keeping a reference to the fragment.
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
  }
}
