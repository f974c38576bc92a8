/*
 * Connects HomeDocFragment's annotated fields and handlers to views in an inflated layout, and
 * unbind undoes this. The constructor looks up each id, casts it to the field type, stores it on
 * the target and attaches listeners that forward to onItemClick and onClick. It keeps its own
 * references to the listened views so unbind can detach the listeners after the target's fields
 * are nulled.
 */
package com.ralbevan.doctor.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.NoScrollGridView;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;
import com.ralbevan.doctor.widget.viewpager.CustomViewScroll;

public class HomeDocFragment_ViewBinding implements Unbinder {
  private HomeDocFragment target;

  private View gdFunctionView;
  private View moreBbsView;
  private View moreBbs2View;

  @UiThread
  public HomeDocFragment_ViewBinding(final HomeDocFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a CustomViewScroll.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", CustomViewScroll.class);
    View view;
    // One lookup serves both the gdFunction field and the item click handler, and the message
    // names both for the error text.
    view = Utils.findRequiredView(source, R.id.gd_function, "field 'gdFunction' and method 'onItemClick'");
    target.gdFunction = Utils.castView(view, R.id.gd_function, "field 'gdFunction'", NoScrollGridView.class);
    // Kept so unbind can remove the item click listener.
    gdFunctionView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.hotBbsList = Utils.findRequiredViewAsType(source, R.id.news_info, "field 'hotBbsList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CircleRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.more_bbs, "method 'onClick'");
    moreBbsView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_bbs2, "method 'onClick'");
    moreBbs2View = view;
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
    HomeDocFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a discarded layout.
    target.adView = null;
    target.gdFunction = null;
    target.hotBbsList = null;
    target.refreshLayout = null;

    ((AdapterView<?>) gdFunctionView).setOnItemClickListener(null);
    gdFunctionView = null;
    moreBbsView.setOnClickListener(null);
    moreBbsView = null;
    moreBbs2View.setOnClickListener(null);
    moreBbs2View = null;
  }
}
