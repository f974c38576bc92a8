/*
 * Binds ChangePwdActivity's views for ButterKnife. It looks up five EditText inputs, the title
 * TextView and the VerifyCodeButton, and assigns them to the activity's fields. It then attaches
 * debounced listeners to the code button, submit and back, and all three forward to the activity's
 * doClick, which branches by id. The clickable views are kept in fields so unbind can remove their
 * listeners. unbind clears the target first, so a repeated call throws IllegalStateException, and
 * then nulls seven fields and detaches three listeners.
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
import com.ralbevan.doctor.widget.VerifyCodeButton;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;

    private View view2131296323;
    private View view2131296313;
    private View view2131296607;

    @UiThread
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        // The decor view is the search root, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // Each input is required, so a layout without one of these ids fails at bind time rather
        // than on first use.
        target.mEdt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdt_phone'", EditText.class);
        target.mEdt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdt_code'", EditText.class);
        target.mEdt_old_pwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'mEdt_old_pwd'", EditText.class);
        target.mEdt_new_pwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'mEdt_new_pwd'", EditText.class);
        target.mEdt_new_pwd_again = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_again, "field 'mEdt_new_pwd_again'", EditText.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // btn_code is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'button_code' and method 'doClick'");
        // Cast to the custom VerifyCodeButton type, because the activity calls its request
        // methods.
        target.button_code = Utils.castView(view, R.id.btn_code, "field 'button_code'", VerifyCodeButton.class);
        view2131296313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        // Submit and back are not fields on the activity; only their listeners are wired.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'doClick'");
        view2131296323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
        view2131296607 = view;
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
        ChangePwdActivity target = this.target;
        // Guards against a repeated unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdt_phone = null;
        target.mEdt_code = null;
        target.mEdt_old_pwd = null;
        target.mEdt_new_pwd = null;
        target.mEdt_new_pwd_again = null;
        target.mTvTitle = null;
        // The button field is cleared along with the text fields, so no activity field keeps a
        // view after unbind.
        target.button_code = null;

        // Listeners are removed after the fields are nulled; the order does not matter because the
        // views are held in this binder's own fields.
        view2131296313.setOnClickListener(null);
        view2131296313 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;
        view2131296607.setOnClickListener(null);
        view2131296607 = null;
    }
}
