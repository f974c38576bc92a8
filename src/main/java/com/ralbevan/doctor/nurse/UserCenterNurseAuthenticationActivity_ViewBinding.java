/*
 * Connects UserCenterNurseAuthenticationActivity to its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and gives tv_action, tv_authdesc and
 * title_back a debouncing listener that forwards to target.onClick. unbind() clears those fields
 * and listeners and nulls target, so a second call throws.
 */
package com.ralbevan.doctor.nurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.RefreshListShow;

public class UserCenterNurseAuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private UserCenterNurseAuthenticationActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View view2131296607;
    private View view2131296620;
    private View view2131296627;

    @UiThread
    public UserCenterNurseAuthenticationActivity_ViewBinding(UserCenterNurseAuthenticationActivity target) {
        // Uses the window's decor view as the root for lookups, so any view in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCenterNurseAuthenticationActivity_ViewBinding(final UserCenterNurseAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field when the id is missing or the view has another
        // type.
        target.rlDataUpdateing = Utils.findRequiredViewAsType(source, R.id.rl_data_updateing, "field 'rlDataUpdateing'", RelativeLayout.class);
        target.refreshListShow = Utils.findRequiredViewAsType(source, R.id.refresh_show, "field 'refreshListShow'", RefreshListShow.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
        target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
        view2131296620 = view;
        // The debouncing listener drops rapid repeated taps, so one tap cannot submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_authdesc, "field 'tvAuthDesc' and method 'onClick'");
        target.tvAuthDesc = Utils.castView(view, R.id.tv_authdesc, "field 'tvAuthDesc'", TextView.class);
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        UserCenterNurseAuthenticationActivity target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlDataUpdateing = null;
        target.refreshListShow = null;
        target.tvTitle = null;
        target.tvAction = null;
        target.tvAuthDesc = null;

        // Removing the listeners releases their references to the activity.
        view2131296620.setOnClickListener(null);
        view2131296620 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
        view2131296607.setOnClickListener(null);
        view2131296607 = null;
    }
}
