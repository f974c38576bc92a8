/*
 * Binds AddInfoActivity's six views for ButterKnife and attaches debounced click listeners to
 * three of them: head upload, card upload and submit. Each listener forwards to the activity's
 * onClick. For each clickable view, one findRequiredView lookup serves both the typed field and
 * the listener. The view is kept in a field so unbind can remove its listener. unbind clears the
 * target first, so a second call throws IllegalStateException. It then nulls all six activity
 * fields and detaches the three listeners.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class AddInfoActivity_ViewBinding implements Unbinder {
    private AddInfoActivity target;

    private View view2131296323;
    private View view2131296455;
    private View view2131296456;

    @UiThread
    public AddInfoActivity_ViewBinding(AddInfoActivity target) {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddInfoActivity_ViewBinding(final AddInfoActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup serves two purposes, which is why the error text names both the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.iv_upload_head, "field 'ivUploadHead' and method 'onClick'");
        // castView throws if the found view is not a TextView, even though the id names an image.
        target.ivUploadHead = Utils.castView(view, R.id.iv_upload_head, "field 'ivUploadHead'", TextView.class);
        // Kept only so unbind can clear this view's listener.
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain fields with no click handler are looked up and cast in one step.
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
        target.edtIdentifycation = Utils.findRequiredViewAsType(source, R.id.edt_identifycation, "field 'edtIdentifycation'", EditText.class);
        target.edtHospital = Utils.findRequiredViewAsType(source, R.id.edt_hospital, "field 'edtHospital'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_upload_card, "field 'ivUploadCard' and method 'onClick'");
        target.ivUploadCard = Utils.castView(view, R.id.iv_upload_card, "field 'ivUploadCard'", ImageView.class);
        view2131296455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131296323 = view;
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
        AddInfoActivity target = this.target;
        // A second unbind reaches this check with target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.ivUploadHead = null;
        target.edtName = null;
        target.edtIdentifycation = null;
        target.edtHospital = null;
        target.ivUploadCard = null;
        target.btnSubmit = null;

        // Detaching the listeners breaks the path from each view back to the activity.
        view2131296456.setOnClickListener(null);
        view2131296456 = null;
        view2131296455.setOnClickListener(null);
        view2131296455 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;
    }
}
