/*
 * Rx observer that unwraps BaseModel responses. An "OK" status passes resp_data to success, while
 * any other status shows resp_info as a toast and may trigger app-wide actions. Errors pass their
 * text to error, and finish runs on every outcome.
 */
package com.ralbevan.doctor.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.utils.ToastUtil;

import rx.Observer;

public abstract class CommonObserver<T extends BaseModel> implements Observer<T> {

    public abstract void finish();

    public abstract void success(Object data);

    public abstract void error(String str);

    @Override
    public void onCompleted() {
        finish();
    }

    @Override
    public void onError(Throwable e) {
        error(e.toString());
        finish();
    }

    @Override
    public void onNext(T o) {
        // finish runs before the status is handled and again from onCompleted, so a normal stream
        // calls it more than once.
        finish();
        if (o instanceof BaseModel) {
            if ("OK".equals(o.getResp_status())) {
                success(o.getResp_data());
            } else {
                String resp_info = o.getResp_info();
                if (!TextUtils.isEmpty(resp_info)) {
                    ToastUtil.showToast(resp_info);
                }
                // A "000" status broadcasts the logout action app-wide, and a "002" status resyncs
                // the server time on a background thread.
                if ("000".equals(o.getResp_status())) {
                    //退出登录，发送广播
                    MyApplication.mContext.sendBroadcast(new Intent("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT"));
                }
                try {
                    // A null status gets this far, since the earlier equals calls accept it; the
                    // exception this call then throws is swallowed.
                    if (o.getResp_status().equals("002")) {
                        //重新获取服务器时间
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                CommonPresenter.getTime(System.currentTimeMillis());
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
