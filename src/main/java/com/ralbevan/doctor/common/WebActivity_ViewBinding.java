/*
 * Fills WebActivity's four view fields by looking up their ids in the activity's decor view, or in
 * a given root view, and clears them again in unbind. findRequiredViewAsType fails when a view is
 * missing or has the wrong type, naming the field in its message.
 */
package com.ralbevan.doctor.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.ProgressWebView;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Uses the whole window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.wvProtocol = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wvProtocol'", ProgressWebView.class);
        target.rlWebactivity = Utils.findRequiredViewAsType(source, R.id.rl_webactivity, "field 'rlWebactivity'", RelativeLayout.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // unbind may run only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvProtocol = null;
        target.rlWebactivity = null;
        target.titleBack = null;
        target.tvTitle = null;
    }
}
