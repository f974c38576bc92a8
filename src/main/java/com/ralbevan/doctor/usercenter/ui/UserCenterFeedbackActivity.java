/*
 * Feedback screen: the user types text, a counter shows how many of 500 characters remain, and the
 * submit button sends the trimmed text through UserPresenter. A BaseModel arriving in next()
 * counts as success, which shows a toast and closes the activity.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.ToastUtil;

/**
 * Document:建议反馈
 */
public class UserCenterFeedbackActivity extends BaseActivity implements TextWatcher, IView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.et_content)
    EditText et_content;

    UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_activity_feedback);
        ButterKnife.bind(this);
        userPresenter = new UserPresenter();
        mTvTitle.setText(getResources().getString(R.string.u_feedback));
        // The counter changes only after an edit, so its first text comes from the layout.
        et_content.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_submit, R.id.title_back})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitFeedback();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void submitFeedback() {
        // The trimmed text, even when empty, goes straight to addFeedback with no check here.
        String feedback = et_content.getText().toString().trim();
        userPresenter.addFeedback(this, feedback);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        // Updates only while the text has 500 characters or fewer; for example, 120 characters
        // shows 380/500, and longer text leaves the last value in place.
        if (value.length() <= 500) { //最大可输入长度为500
            tv_count.setText((500 - value.length()) + "/" + 500);
        }
    }

    @Override
    public void next(Object data) {
        // Any BaseModel is taken as success; other objects are ignored and the screen stays open.
        if (data instanceof BaseModel) {
            ToastUtil.showToast(getResources().getString(R.string.u_feedback_success));
            finish();
        }
    }

    @Override
    public void complete() {

    }

}
