/*
 * Base rx Observer for Api responses: it routes a BaseModel reply by its resp_status and calls
 * onFinal when the stream ends, on completion or on error. Subclasses supply onSuccess for OK
 * replies and onFinal for cleanup.
 */
package com.ralbevan.doctor.api;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.common.CommonPresenter;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.ToastUtil;

import rx.Observer;

public abstract class CommonObserver<T>
        implements Observer<T> {

    /**
     * Called when the response's resp_status is "OK".
     *
     * @param t the response
     */
    protected abstract void onSuccess(T t);

    @Override
    public void onCompleted() {
        onFinal();
    }

    @Override
    public void onError(Throwable throwable) {
        ILog.e(throwable.toString());
        throwable.printStackTrace();
        onFinal();
    }

    @Override
    public void onNext(T baseModel) {
        // A value that is not a BaseModel falls through silently, so neither onSuccess nor the
        // status handling runs for it.
        if (baseModel instanceof BaseModel) {
            String resp_status = ((BaseModel) baseModel).getResp_status();
            if ("OK".equals(resp_status)) {
                onSuccess(baseModel);
            } else {
                String resp_info = ((BaseModel) baseModel).getResp_info();
                if (!TextUtils.isEmpty(resp_info)) ToastUtil.showToast(resp_info);
                // For any non-OK status, the server's message is toasted first. Then 000
                // broadcasts the logout intent and 002 starts a background time fetch; at most one
                // of these matches.
                if ("000".equals(((BaseModel) baseModel).getResp_status())) {
                    //log out app if session invalid
                    MyApplication.mContext.sendBroadcast(new Intent("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT"));
                }
                // The catch swallows the exception thrown when resp_status is null.
                try {
                    // status 002: resync the time offset with the server
                    if (((BaseModel) baseModel).getResp_status().equals("002")) {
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

    protected abstract void onFinal();
}
