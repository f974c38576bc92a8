/*
 * Connects HomeNurseFragment's view fields and click handlers to views found by id under a given
 * root, and undoes this in unbind. The constructor fetches each required view, which throws if the
 * id is missing or the type is wrong, stores it on the target, and installs listeners that forward
 * to onItemClick and onClick. It keeps its own references to the three clickable views so unbind
 * can detach their listeners after the target's fields are cleared. unbind works once; a second
 * call throws.
 */
package com.ralbevan.doctor.nurse;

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
import com.ralbevan.doctor.widget.viewpager.CustomVerticalViewScroll;
import com.ralbevan.doctor.widget.viewpager.CustomViewScroll;

public class HomeNurseFragment_ViewBinding implements Unbinder {
  private HomeNurseFragment target;

  /**
   * Held here because the target has no field for the two "more" links, and unbind still needs all
   * three views to remove their listeners.
   */
  private View gdFunctionView;
  private View moreBbsView;
  private View moreBbs2View;

  @UiThread
  public HomeNurseFragment_ViewBinding(final HomeNurseFragment target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", CustomViewScroll.class);
    // The same view serves as the gdFunction field and as the item-click source.
    view = Utils.findRequiredView(source, R.id.gd_function, "field 'gdFunction' and method 'onItemClick'");
    target.gdFunction = Utils.castView(view, R.id.gd_function, "field 'gdFunction'", NoScrollGridView.class);
    gdFunctionView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.hotBbsList = Utils.findRequiredViewAsType(source, R.id.news_info, "field 'hotBbsList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CircleRefreshLayout.class);
    target.customVerticalScroll = Utils.findRequiredViewAsType(source, R.id.customVerticalScroll, "field 'customVerticalScroll'", CustomVerticalViewScroll.class);
    view = Utils.findRequiredView(source, R.id.more_bbs, "method 'onClick'");
    moreBbsView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick.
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
    HomeNurseFragment target = this.target;
    // A cleared target marks bindings already removed, so a second unbind fails instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.gdFunction = null;
    target.hotBbsList = null;
    target.refreshLayout = null;
    target.customVerticalScroll = null;

    ((AdapterView<?>) gdFunctionView).setOnItemClickListener(null);
    gdFunctionView = null;
    moreBbsView.setOnClickListener(null);
    moreBbsView = null;
    moreBbs2View.setOnClickListener(null);
    moreBbs2View = null;
  }
}
