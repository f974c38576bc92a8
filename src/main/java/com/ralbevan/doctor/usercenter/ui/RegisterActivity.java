/*
 * Registration screen. The code button asks for a verification code for the entered phone, and
 * submit checks the phone, code and password before sending them through UserPresenter. The role
 * read in onCreate chooses the nurse (2) or doctor requests for both steps. A successful response
 * goes to LoginActivity.loginSuccess, which stores the session and opens the role's main screen,
 * while complete closes the progress dialog.
 */
package com.ralbevan.doctor.usercenter.ui;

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
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.usercenter.model.LoginRegistModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.Constants;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.VerifyCodeButton;

import java.util.Map;

/**
 * 注册。Phone, verification code and password for the role chosen in the guide (CUSTOM_TYPE); a
 * registered user is signed in at once.
 */
public class RegisterActivity extends BaseActivity implements IView {
    @BindView(R.id.btn_code)
    VerifyCodeButton button_code;
    @BindView(R.id.edt_phone)
    EditText mEdt_phone;
    @BindView(R.id.edt_code)
    EditText mEdt_code;
    @BindView(R.id.edt_pwd)
    EditText mEdt_pwd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    UserPresenter userPresenter;
    private int type; //2护士 其他医生

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_register_activity);
        ButterKnife.bind(this);
        // As in login, anything but 2 selects the doctor requests below.
        type = MyShareprefrence.getInstance().getIntValue("CUSTOM_TYPE");
        userPresenter = new UserPresenter();
        mTvTitle.setText(getResources().getString(R.string.u_register));
    }

    @OnClick({R.id.btn_code, R.id.btn_submit, R.id.title_back})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code: //获取验证码
                getCode();
                break;
            case R.id.btn_submit: //注册
                submit();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 获取验证码，type 1：注册
     */
    public void getCode() {
        String phone = mEdt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.u_input_phone_1));
            return;
        }
        // Empty and short phones get different prompts here, while submit uses a single prompt for
        // both cases.
        if (phone.length() < 11) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_1));
            return;
        }
        // Both roles pass the same purpose "1"; only the method called on the button differs.
        if (type == 2) {
            button_code.request_verifyCode_nurse(phone, "1");
        } else {
            button_code.request_verifyCode(phone, "1");
        }
    }

    private void submit() {
        String phone = mEdt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_1));
            return;
        }
        String code = mEdt_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_2));
            return;
        }
        String pwd = mEdt_pwd.getText().toString().trim();
        // Length is counted after trimming, and 6 to 16 characters pass. For example, "12345" is
        // refused, while a 16-character password with spaces around it is accepted.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_3));
            return;
        }
        // A fresh map on each call, so fields from an earlier attempt never carry over.
        Map<String, String> map = Constants.getMap();
        map.put("phone", phone);
        // The presenter sends the map as it is, so the password is hashed here.
        map.put("pwd", Constants.getPwdMd5(pwd));
        // The code is sent as typed after trimming; no format check is made here.
        map.put("verify_code", code);
        // Closed only by complete, so every register request must end with that callback.
        showDialog();
        if (type == 2) {
            userPresenter.registerNurse(this, map);
        } else {
            userPresenter.registerDoc(this, map);
        }
    }

    @Override
    public void next(Object response) {
        if (response instanceof LoginRegistModel) {
            // Registration ends exactly like a login, with the same role that chose the request.
            LoginActivity.loginSuccess(this, (LoginRegistModel) response, type);
        }
    }

    @Override
    public void complete() {
        dismissDialog();
    }
}
