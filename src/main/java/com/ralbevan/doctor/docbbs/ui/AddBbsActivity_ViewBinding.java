/*
 * Connects AddBbsActivity's annotated fields and its doClick handler to the views of a layout. The
 * constructor finds each id under the source view, throwing if a required view is absent or of the
 * wrong type. It assigns the fields and attaches a debouncing click listener that forwards to
 * target.doClick. unbind may run only once: it nulls the fields, detaches every listener and drops
 * its own view references.
 */
package com.ralbevan.doctor.docbbs.ui;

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

public class AddBbsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private AddBbsActivity target;

    /**
     * Held only so unbind can remove their click listeners; title_back and btn_submit have no
     * matching field in the activity.
     */
    private View tvActionView;
    private View ivIconView;
    private View btnConsultationView;
    private View titleBackView;
    private View btnSubmitView;

    @UiThread
    public AddBbsActivity_ViewBinding(AddBbsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBbsActivity_ViewBinding(final AddBbsActivity target, View source) {
        this.target = target;

        View view;
        target.mTv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTv_count'", TextView.class);
        target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
        // One lookup serves both the field and the click listener, hence the combined description
        // used in the missing-view error.
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTv_action' and method 'doClick'");
        target.mTv_action = Utils.castView(view, R.id.tv_action, "field 'mTv_action'", TextView.class);
        tvActionView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a double tap runs doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        target.mEdt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdt_title'", EditText.class);
        target.mEdt_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEdt_content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIv_icon' and method 'doClick'");
        target.mIv_icon = Utils.castView(view, R.id.iv_icon, "field 'mIv_icon'", ImageView.class);
        ivIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_consultation, "field 'btn_consultation' and method 'doClick'");
        target.btn_consultation = Utils.castView(view, R.id.btn_consultation, "field 'btn_consultation'", Button.class);
        btnConsultationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        // title_back and btn_submit are only click sources, so they are found but not cast into
        // fields.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'doClick'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'doClick'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBbsActivity target = this.target;
        // A second unbind throws instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv_count = null;
        target.mTv_title = null;
        target.mTv_action = null;
        target.mEdt_title = null;
        target.mEdt_content = null;
        target.mIv_icon = null;
        target.btn_consultation = null;

        // Detaching the listeners stops these views from keeping the activity reachable through
        // the anonymous listeners.
        tvActionView.setOnClickListener(null);
        tvActionView = null;
        ivIconView.setOnClickListener(null);
        ivIconView = null;
        btnConsultationView.setOnClickListener(null);
        btnConsultationView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
