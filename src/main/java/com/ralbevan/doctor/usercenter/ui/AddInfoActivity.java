/*
 * Shows a profile-completion form with head and card upload views, name, identification and
 * hospital inputs, and a submit button. ButterKnife binds the views after the layout is set, and
 * the toolbar is given its title. Taps on the three clickable views go to onClick, which branches
 * by view id.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;

public class AddInfoActivity extends BaseActivity {
    /**
     * The iv_upload_head view is bound as a TextView, so the layout must place a TextView or a
     * subclass there, or binding throws.
     */
    @BindView(R.id.iv_upload_head)
    TextView ivUploadHead;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_identifycation)
    EditText edtIdentifycation;
    @BindView(R.id.edt_hospital)
    EditText edtHospital;
    @BindView(R.id.iv_upload_card)
    ImageView ivUploadCard;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_add_info);
        // Must follow setContentView, because the binder searches the inflated window content.
        ButterKnife.bind(this);
        initToolBar("完善资料", true);
    }

    @OnClick({R.id.iv_upload_head, R.id.iv_upload_card, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_head:
                break;
            case R.id.iv_upload_card:
                break;
            case R.id.btn_submit:
                break;
        }
    }
}
