/*
 * Looks up the title and status TextViews of ConsAdapter.ConsHolder by id in the item layout, and
 * throws if either id is missing or has the wrong type. unbind clears both fields, and a second
 * call throws IllegalStateException because target is already null.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class ConsAdapter$ConsHolder_ViewBinding implements Unbinder {
    private ConsAdapter.ConsHolder target;

    @UiThread
    public ConsAdapter$ConsHolder_ViewBinding(ConsAdapter.ConsHolder target, View source) {
        this.target = target;

        target.cons_title = Utils.findRequiredViewAsType(source, R.id.cons_title, "field 'cons_title'", TextView.class);
        target.cons_status = Utils.findRequiredViewAsType(source, R.id.cons_status, "field 'cons_status'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        ConsAdapter.ConsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cons_title = null;
        target.cons_status = null;
    }
}
