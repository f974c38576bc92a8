/*
 * Static helpers shared by screens: a tag-keyed registry of Rx subscriptions, a server time
 * request, and a parameter request. The time request stores the returned offset and rebuilds the
 * request headers. The parameter request copies selected server values into shared preferences.
 * The registry is created on the first save, and unSubscribe both cancels an entry and removes it.
 */
package com.ralbevan.doctor.common;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.model.ParamModel;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonPresenter {
    /**
     * Null until the first save, and shared by every caller in the process.
     */
    private static Map<String, Subscription> mSubscriptionMap;

    /**
     * 保存订阅信息
     */
    public static void saveSubscription(String TAG, Subscription subscription) {
        if(mSubscriptionMap == null){
            mSubscriptionMap = new HashMap<>();
        }
        // Saving under a tag already present replaces the entry without unsubscribing the earlier
        // subscription.
        mSubscriptionMap.put(TAG, subscription);
    }

    /**
     * 取消订阅
     */
    public static void unSubscribe(String TAG) {
        // Unknown tags and a registry that was never created are ignored.
        if (mSubscriptionMap != null) {
            Subscription subscription = mSubscriptionMap.get(TAG);
            if (subscription != null) {
                subscription.unsubscribe();
                mSubscriptionMap.remove(TAG);
            }
        }
    }

    /**
     * 获取服务器间戳
     */
    public static void getTime(long time){
        // The time in milliseconds is sent as a decimal string; CommonObserver passes
        // System.currentTimeMillis().
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getTimeUnit(time + "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseModel<Long>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and timeOffset keeps its previous value.
                        ILog.e("Api",e.toString());
                    }

                    @Override
                    public void onNext(BaseModel<Long> longBaseModel) {
                        MyApplication.timeOffset = longBaseModel.getResp_data();
                        // Headers are rebuilt only after the new offset has been stored.
                        ApiServiceModule.getmInstance().initHeaders(MyApplication.mContext);
                    }
                });
    }

    /**
     * 获取后台配置参数
     */
    public static void getParamInfo(String key) {
        //请求网络
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getParamInfo(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.ralbevan.doctor.api.CommonObserver<BaseModel<ArrayList<ParamModel>>>() {
                    // Results arrive on the main thread through the api package's CommonObserver,
                    // not this package's class of the same name.
                    @Override
                    protected void onSuccess(BaseModel<ArrayList<ParamModel>> data) {
                        //解析返回参数
                        for (ParamModel paramModel:data.getResp_data()) {
                            // Each known id is written to its own preference key, value first and
                            // key second. Ids not listed here, such as 3 or 11, are skipped, and a
                            // later entry with the same id overwrites an earlier one.
                            if(paramModel.getId()==1){//上午最大值
                                MyShareprefrence.getInstance().setStringData(paramModel.getValue(),
                                        MyShareprefrence.MORING_MAX);
                            }else if(paramModel.getId()==2){
                                MyShareprefrence.getInstance().setStringData(paramModel.getValue(),
                                        MyShareprefrence.AFTERNOON_MAX);
                            }else if(paramModel.getId()==4){
                                MyShareprefrence.getInstance().setStringData(paramModel.getValue(),
                                        MyShareprefrence.ABOUT_SOFTWARE);
                            }else if(paramModel.getId()==8){
                                MyShareprefrence.getInstance().setStringData(paramModel.getValue(),
                                        MyShareprefrence.SHARE_TITLE);
                            }else if(paramModel.getId()==9){
                                MyShareprefrence.getInstance().setStringData(paramModel.getValue(),
                                        MyShareprefrence.SHARE_TEXT);
                            }else if(paramModel.getId()==10){
                                MyShareprefrence.getInstance().setStringData(paramModel.getValue(),
                                        MyShareprefrence.SHARE_URL);
                            }else if(paramModel.getId()==12){
                                MyShareprefrence.getInstance().setStringData(paramModel.getValue(),
                                        MyShareprefrence.USER_PROXY);
                            }
                        }
                    }

                    // Nothing runs when the request ends.
                    @Override
                    protected void onFinal() {

                    }
                });
    }
}
