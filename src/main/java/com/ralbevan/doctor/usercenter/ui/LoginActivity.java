/*
 * Sign-in screen. The phone and password are checked locally, then passed to UserPresenter, which
 * reports back through the IView callbacks next and complete. The role is read once in onCreate.
 * It picks the nurse or doctor request and, after success, the main screen that loginSuccess
 * opens. The register and forgotten-password links start their own screens, and the back button
 * closes this one.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.MainNurseActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.usercenter.model.LoginRegistModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.ToastUtil;

/**
 * 登录。The role chosen in the guide (CUSTOM_TYPE) decides the doctor or nurse login.
 */
public class LoginActivity extends BaseActivity implements IView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_phone)
    EditText mEdt_phone;
    @BindView(R.id.edt_pwd)
    EditText mEdt_pwd;

    UserPresenter userPresenter;
    /**
     * Set only in onCreate, so a role change made elsewhere is seen only by a new instance of this
     * screen.
     */
    private int type; //2护士 其他医生

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_login_activity);
        // Binding must follow setContentView, since the views are looked up in the window that
        // layout fills.
        ButterKnife.bind(this);
        // Any value other than 2 is treated as doctor, including whatever is returned when no role
        // is stored.
        type = MyShareprefrence.getInstance().getIntValue("CUSTOM_TYPE");
        userPresenter = new UserPresenter();
        mTvTitle.setText(getResources().getString(R.string.u_login));
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.title_back})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(mContext, ChangePwdActivity.class);
                // Any pwdType other than 1 opens the forgotten-password mode.
                intent.putExtra("pwdType", 2);
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void login() {
        String phone = mEdt_phone.getText().toString().trim();
        // Only the length is checked here: any entry of 11 or more characters passes.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_1));
            return;
        }
        // The password is trimmed, so spaces typed before or after it are not sent.
        String pwd = mEdt_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getResources().getString(R.string.u_input_pwd));
            return;
        }
        // The dialog is dismissed only in complete, so each login request must end with that
        // callback.
        showDialog();
        if (type == 2) {
            userPresenter.loginNurse(this, phone, pwd);
        } else {
            userPresenter.loginDoc(this, phone, pwd);
        }
    }

    @Override
    public void next(Object response) {
        // Responses of any other type are ignored; the dialog is still closed by complete.
        if (response instanceof LoginRegistModel) {
            loginSuccess(this, (LoginRegistModel) response, type);
        }
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    /**
     * Stores the session where the app reads it: UUID and TOKEN go into every request's headers,
     * user_info serves getToken/getUseId. Then the role's main screen is opened afresh (CLEAR_TOP
     * recreates it, so its tabs and push alias see the login). Registering ends the same way.
     */
    static void loginSuccess(Activity activity, LoginRegistModel model, int type) {
        // The session is written before the main screen starts, so that screen reads the new
        // values when it is created.
        MyShareprefrence.getInstance().setStringData(model.getUser_id(), "UUID");
        MyShareprefrence.getInstance().setStringData(model.getToken(), "TOKEN");
        MyShareprefrence.getInstance().setSpData(model, MyShareprefrence.USER_INFO);
        // Any role other than 2 is stored as 1, so a missing or unexpected value becomes doctor
        // for later reads.
        MyShareprefrence.getInstance().setIntValue("CUSTOM_TYPE", type == 2 ? 2 : 1);
        Intent intent = new Intent(activity, type == 2 ? MainNurseActivity.class : MainDocActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // This screen is finished as well, so Back from the main screen does not return to the
        // login form.
        activity.finish();
    }
}
