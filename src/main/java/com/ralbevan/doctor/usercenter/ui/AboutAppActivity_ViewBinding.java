/*
 * Binds AboutAppActivity's views for ButterKnife. The constructor looks up two text views and five
 * clickable views in a root view. It assigns the text views to the activity's fields and gives
 * each clickable view a debounced listener that calls the activity's onClick. It keeps each
 * clickable view in a field so that unbind can detach the listeners later. unbind clears the
 * target first, so a second call throws IllegalStateException. It then nulls the activity's fields
 * and removes every listener.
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

public class AboutAppActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the "already unbound" marker.
     */
    private AboutAppActivity target;

    private View view2131296607;
    private View view2131296334;
    private View view2131296404;
    private View view2131296262;
    private View view2131296778;

    @UiThread
    public AboutAppActivity_ViewBinding(AboutAppActivity target) {
        // Searches the window's decor view, so the activity must have called setContentView before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
        // quoted text only names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
        view2131296607 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_newversion, "method 'onClick'");
        view2131296334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
        view2131296404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_app, "method 'onClick'");
        view2131296262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_notice, "method 'onClick'");
        view2131296778 = view;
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
        AboutAppActivity target = this.target;
        // The target is read into a local and then cleared before any work, so a repeated unbind
        // fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvVersion = null;

        // Removing the listener stops each view from holding a reference to the activity through
        // its anonymous listener.
        view2131296607.setOnClickListener(null);
        view2131296607 = null;
        view2131296334.setOnClickListener(null);
        view2131296334 = null;
        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131296262.setOnClickListener(null);
        view2131296262 = null;
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
    }
}
