/*
 * Binds MainDocActivity's three radio buttons, its radio group and its NoScorllViewPager to views
 * found by id under a root view, and clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set. A
 * missing id or a view of the wrong type makes Utils.findRequiredViewAsType throw.
 */
package com.ralbevan.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;

public class MainDocActivity_ViewBinding implements Unbinder {
    private MainDocActivity target;

    @UiThread
    public MainDocActivity_ViewBinding(MainDocActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainDocActivity_ViewBinding(MainDocActivity target, View source) {
        this.target = target;

        target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'rb0'", RadioButton.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScorllViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainDocActivity target = this.target;
        // A second unbind call throws, because the first one dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb0 = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rgMain = null;
        target.vpMain = null;
    }
}
