/*
 * Screen that shows a fixed title and the review reason passed in its Intent. It keeps no other
 * state, and its back button only finishes it.
 */
package com.ralbevan.doctor.nurse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;

/**
 * Shows why the qualification review failed: the text of extra "auth_desc".
 */
public class UserCenterNurseAuthDescActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_auth_desc)
    TextView tvAuthDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_auth_desc);
        // Binding must follow setContentView, because it looks up views in the layout just set.
        ButterKnife.bind(this);
        tvTitle.setText("认证结果");
        // A missing extra gives null, which TextView shows as empty text.
        tvAuthDesc.setText(getIntent().getStringExtra("auth_desc"));
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        finish();
    }
}
