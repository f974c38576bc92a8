/*
 * Runs both the change-password and the forgot-password flows on one screen. The mode comes from
 * the "pwdType" intent extra (1 means change), and the role comes from the stored "CUSTOM_TYPE" (2
 * means nurse). getCode checks the phone and asks VerifyCodeButton to request a code, choosing the
 * nurse or doctor call. submit checks every input in order, builds a parameter map with passwords
 * run through Constants.getPwdMd5, and picks one of four presenter calls by role and mode. The
 * presenter answers through IView.next, where a BaseModel means success: a toast, a cache clear,
 * then the screen closes.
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
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.Constants;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.VerifyCodeButton;

import java.util.Map;

/**
 * 修改密码Activity
 */
public class ChangePwdActivity extends BaseActivity implements IView {
    @BindView(R.id.btn_code)
    VerifyCodeButton button_code;
    @BindView(R.id.edt_phone)
    EditText mEdt_phone;
    @BindView(R.id.edt_code)
    EditText mEdt_code;
    @BindView(R.id.edt_old_pwd)
    EditText mEdt_old_pwd;
    @BindView(R.id.edt_new_pwd)
    EditText mEdt_new_pwd;
    @BindView(R.id.edt_new_pwd_again)
    EditText mEdt_new_pwd_again;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * 记录修改密码的类型  1:修改密码   其他:忘记密码
     */
    private int pwdType;
    /**
     * Created in onCreate and used only by submit, so it is not null once the screen is shown.
     */
    UserPresenter userPresenter;
    /**
     * Read once in onCreate; a later change to the stored value does not affect a screen that is
     * already open.
     */
    private int type; //2护士 其他医生
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_change_pwd_activity);
        ButterKnife.bind(this);
        type = MyShareprefrence.getInstance().getIntValue("CUSTOM_TYPE");
        // If the extra is missing, the default of 1 puts the screen in change-password mode.
        pwdType = getIntent().getIntExtra("pwdType", 1);
        userPresenter = new UserPresenter();
        initView();
    }

    private void initView() {
        mTvTitle.setText(getResources().getString(pwdType == 1 ? R.string.u_change_pwd : R.string.forget_pwd_1));
        // In reset mode the old-password field is hidden, and submit skips its check to match.
        mEdt_old_pwd.setVisibility(pwdType == 1 ? View.VISIBLE : View.GONE);

    }

    @OnClick({R.id.btn_submit, R.id.btn_code, R.id.title_back})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code: //获取验证码
                getCode();
                break;
            case R.id.btn_submit: //修改密码
                submit();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        String phone = mEdt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.u_input_phone_1));
            return;
        }
        // Only the length is checked. "1380013800" (10 characters) is rejected, while any string
        // of 11 or more characters passes, whatever its characters.
        if (phone.length() < 11) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_1));
            return;
        }
        if(type==2){
            // Sends "2" in change mode and "3" in reset mode; the same mapping is used for both
            // roles.
            button_code.request_verifyCode_nurse(phone, pwdType == 1 ? "2" : "3");
        }else{
            button_code.request_verifyCode(phone, pwdType == 1 ? "2" : "3");
        }
    }

    /**
     * 提交
     */
    private void submit() {
        String phone = mEdt_phone.getText().toString().trim();
        // Same 11-character minimum as getCode, but an empty phone and a short phone share one
        // prompt here.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_1));
            return;
        }
        String code = mEdt_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_2));
            return;
        }
        //原密码
        String oldPwd = mEdt_old_pwd.getText().toString().trim();
        // The old password is read in both modes but checked and sent only in change mode.
        if (pwdType == 1) {
            // Accepts lengths 6 to 16 inclusive after trimming. For example, "abc12" (5
            // characters) is rejected and a 16-character password passes.
            if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 6 || oldPwd.length() > 16) {
                ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_3));
                return;
            }
        }
        //新密码
        String newPwd = mEdt_new_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 16) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_3));
            return;
        }
        //再次输入新密码
        String rePwd = mEdt_new_pwd_again.getText().toString().trim();
        if (TextUtils.isEmpty(rePwd) || rePwd.length() < 6 || rePwd.length() > 16) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_3));
            return;
        }
        // Compared after both are trimmed, so "secret1 " and "secret1" count as equal.
        if (!rePwd.equals(newPwd)) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_prompt_4));
            return;
        }
        // Starts from whatever Constants.getMap returns, then adds phone, the transformed new
        // password and the code.
        Map<String, String> map = Constants.getMap();
        map.put("phone", phone);
        // Only the result of getPwdMd5 goes into the map; the typed password itself is not placed
        // there.
        map.put("pwd", Constants.getPwdMd5(newPwd));
        map.put("verify_code", code);
        // The role picks the nurse or doctor endpoint and the mode picks change or reset;
        // "old_pwd" is added only for the two change calls.
        if(type==2){
            if (pwdType == 1) {
                map.put("old_pwd", Constants.getPwdMd5(oldPwd));
                userPresenter.changePwdNurse(this, map);
            } else {
                userPresenter.resetPwdNurse(this, map);
            }
        } else {
            if (pwdType == 1) {
                map.put("old_pwd", Constants.getPwdMd5(oldPwd));
                userPresenter.changePwd(this, map);
            } else {
                userPresenter.resetPwd(this, map);
            }
        }
    }

    @Override
    public void next(Object response) {
        // Only a BaseModel response counts as success; any other response type is ignored and the
        // screen stays open.
        if (response instanceof BaseModel) {
            ToastUtil.showToast(getResources().getString(R.string.u_change_pwd_success));
            //修改成功,清除用户信息缓存
            CommonUtils.clearCache(mContext);
            // Closes the screen only after the cache has been cleared.
            finish();
        }
    }

    @Override
    public void complete() {

    }

}
