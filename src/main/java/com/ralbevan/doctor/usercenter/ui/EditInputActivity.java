/*
 * Single-field editor opened for a result. It fills the EditText from the Intent. Save hands back
 * the trimmed text, and back closes with the default RESULT_CANCELED and no data.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;

/**
 * Edits one text ("title" names it, "content" is the current text) and returns it as "content"
 * with RESULT_OK on save. Back returns nothing.
 */
public class EditInputActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.edt_content)
    EditText mEdt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_edit_input_activity);
        ButterKnife.bind(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mTvAction.setText("保存");
        String content = getIntent().getStringExtra("content");
        // Only non-empty text is set, so a null or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(content)) {
            mEdt_content.setText(content);
            // Puts the cursor after the last character, so typing continues the existing text.
            mEdt_content.setSelection(content.length());
        }
    }

    @OnClick({R.id.tv_action, R.id.title_back})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action:
                // trim removes leading and trailing spaces, so input of only spaces comes back as
                // an empty string, not null.
                setResult(RESULT_OK, new Intent().putExtra("content", mEdt_content.getText().toString().trim()));
                // setResult comes before finish so the caller receives the data.
                finish();
                break;
            case R.id.title_back:
                // With no setResult, the caller gets RESULT_CANCELED and a null Intent.
                finish();
                break;
        }
    }
}
