/*
 * Each request disables the button, shows a pending label, calls a verification-code endpoint on
 * an IO thread and handles the reply on the main thread. On success it starts a 60-second
 * countdown that relabels the button each second and re-enables it at the end. When the request
 * ends without success, onFinal cancels any stored timer, restores the send label and re-enables
 * the button. The two request methods differ only in the endpoint they call.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.api.CommonObserver;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于获取验证码，并自带倒计时功能。
 */
public class VerifyCodeButton extends Button{

    private Context mContext;
    /**
     * Holds the running countdown so a later failed request can cancel it.
     */
    private MyCountDownTimer mc;

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public VerifyCodeButton(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 获取验证码
     */
    public void request_verifyCode(String phoneNum, String role) {

        // Disabling first stops repeated taps from sending duplicate requests while one is
        // pending.
        this.setEnabled(false);
        this.setText(R.string.getting);
        ApiServiceModule.getmInstance().getApi(Api.class).getVerfyCode(phoneNum,role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    // Set only in onSuccess; onFinal checks it so that after a success the
                    // countdown alone controls the label and enabled state.
                    boolean success = false;

                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        success = true;
                        toast(mContext.getString(R.string.code_success));
                        // 60000 ms in total with a tick every 1000 ms, giving one label update per
                        // second.
                        mc = new MyCountDownTimer(60000, 1000);
                        mc.start();
                    }
                    @Override
                    protected void onFinal() {
                        if (!success) {
                            // mc may belong to an earlier successful request, and cancelling it
                            // stops it from relabelling or re-enabling the button later.
                            if (mc != null) {
                                mc.cancel();
                            }
                            setText(R.string.u_send_code);
                            setEnabled(true);

                        }
                    }
                });


    }

    /**
     * 护士获取验证码
     */
    public void request_verifyCode_nurse(String phoneNum, String role) {

        this.setEnabled(false);
        this.setText(R.string.getting);
        // Same flow as request_verifyCode, using the nurse endpoint.
        ApiServiceModule.getmInstance().getApi(Api.class).getNurseVerfyCode(phoneNum,role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    // Per-request flag, used by onFinal in the same way as in request_verifyCode.
                    boolean success = false;

                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        success = true;
                        toast(mContext.getString(R.string.code_success));
                        mc = new MyCountDownTimer(60000, 1000);
                        mc.start();
                    }
                    @Override
                    protected void onFinal() {
                        if (!success) {
                            if (mc != null) {
                                mc.cancel();
                            }
                            setText(R.string.u_send_code);
                            setEnabled(true);

                        }
                    }
                });


    }

    protected  void toast(String msg){
        ToastUtil.showToast(msg);
    }

    /**
     * 内部类 倒计时
     *
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * Kept so onTick can turn remaining milliseconds into whole ticks.
         */
        private long countDownInterval;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        /**
         * At the end of the countdown the button is usable again with its send label.
         */
        public void onFinish() {
            VerifyCodeButton.this.setEnabled(true);
            VerifyCodeButton.this.setText(R.string.u_send_code);
        }

        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45300 ms remaining divided by 1000 shows 45 followed
            // by "S", and the first tick shows 59 rather than 60.
            VerifyCodeButton.this.setText(mContext.getString(R.string.code_button)+millisUntilFinished / countDownInterval + "S");

        }
    }

}
