/*
 * Starts the home screen's server requests and delivers their results to an IView. Each static
 * method builds a call on the Api from ApiServiceModule, runs it on the io scheduler and switches
 * to the main thread. It then passes the response's resp_data to view.next and calls view.complete
 * from onFinal. The class keeps no fields; only getAppointList registers its subscription with
 * CommonPresenter, so a newer call can drop the older one. Paged lists turn the caller's page
 * number into a start offset and a row count.
 */
package com.ralbevan.doctor.home.presenter;

import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.api.CommonObserver;
import com.ralbevan.doctor.common.CommonPresenter;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.docbbs.model.BbsModel;
import com.ralbevan.doctor.home.model.AdModel;
import com.ralbevan.doctor.home.model.AppointListModel;
import com.ralbevan.doctor.home.model.AppointmentModel;
import com.ralbevan.doctor.home.model.ConsModel;
import com.ralbevan.doctor.home.model.HomeScrollModel;
import com.ralbevan.doctor.home.model.NewsModel;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.model.BespeakInfoModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class HomePresenter {
    /**
     * location goes to the ad request unchanged, and the list of AdModel in resp_data is handed to
     * view.next.
     */
    public static void getAdList(final IView view, String location){
        ApiServiceModule.getmInstance().getApi(Api.class).getAdList(location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<AdModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<AdModel>> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * 获取最近一个月的预约日期
     */
    public static void getAppointment(final IView view){
        // Both bounds come from the current time. end adds 2592000000 ms, which is 30 days of
        // 86,400,000 ms, and both are passed to getDate with the pattern yyyyMMdd.
        String begin = CommonUtils.getDate("yyyyMMdd", System.currentTimeMillis() + "");
        String end = CommonUtils.getDate("yyyyMMdd", (System.currentTimeMillis() +
                2592000000L) + "");
        // resp_data here is a single AppointmentModel for the whole range, not a list.
        ApiServiceModule.getmInstance().getApi(Api.class).getAppointment(begin, end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<AppointmentModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<AppointmentModel> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /*
    获取我的预约列表
     */
    public static void getAppointList(final IView view, String bespeakDate, int num){
        // Asks CommonPresenter to drop the subscription saved under this key by the previous call
        // before a new one starts.
        CommonPresenter.unSubscribe("getAppointList");
        // Pages hold 15 items: num 0 asks from offset 0 and num 2 from offset 30, each for 15
        // rows. retry(3) resubscribes up to three times after an error before it reaches the
        // observer. The subscribeOn nearest the source, io, decides where the request runs.
        Subscription subscription = ApiServiceModule.getmInstance().getApi(Api.class)
                .getBespeakList(bespeakDate, 15*num,
                        15)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<AppointListModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<AppointListModel>> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
        // The saved subscription is what the next call's unSubscribe under the same key acts on.
        CommonPresenter.saveSubscription("getAppointList", subscription);
    }
    /*
    获取我的预约详情
     */
    public static void getAppointDetail(final IView view, int id){
        // The numeric id is sent as a string, and failures are retried up to three times.
        ApiServiceModule.getmInstance().getApi(Api.class).getBespeakInfo("" + id)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<BespeakInfoModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<BespeakInfoModel> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    public static void getBbsListInfo(final IView view, int num){
        // With num 2 the query holds orderby 1, start 20 and rows 3.
        Map<String, String> querys = Constants.getMap();
        querys.put("orderby", "1");
        querys.put("start", 10*num + "");
        querys.put("rows", "3");
        ApiServiceModule.getmInstance().getApi(Api.class).getBbsList(querys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<ArrayList<BbsModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<ArrayList<BbsModel>> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /*
    上门护理
    */
    public static void getNurseHomeOrderList(final IView view, int num){
        // The offset steps by the 20 rows asked for, so num 1 gives start 20 and rows 20.
        Map<String, String> querys = Constants.getMap();
        querys.put("orderby", "1");
        querys.put("start", 20*num + "");
        querys.put("rows", "20");
        // resp_data is a list of HomeScrollModel handed to view.next as is.
        ApiServiceModule.getmInstance().getApi(Api.class).getNurseHomeOrderList(querys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<HomeScrollModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<HomeScrollModel>> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /*
    获取会诊列表
     */
    public static void getConsultationList(final IView view, int num){
        Map<String, String> querys = Constants.getMap();
        querys.put("orderby", "1");
        // Ten rows per page: num 1 sends start 10, and num 3 sends start 30.
        querys.put("start", 10*num + "");
        querys.put("rows", "10");
        ApiServiceModule.getmInstance().getApi(Api.class).getConsultationList(querys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<ConsModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<ConsModel>> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /*
    获取会诊详情细
     */
    public static void getConsultationInfo(final IView view, long id){
        // The long id is passed as is; without retry a single failure ends the request.
        ApiServiceModule.getmInstance().getApi(Api.class).getConsultationInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<ConsModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<ConsModel> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /*
    获取骨视界列表
     */
    public static void getBoneDynamicList(final IView view, int num, int type){
        // type is sent as text beside the paging fields; type 1 with num 2 gives type 1, orderby
        // 1, start 20 and rows 10.
        Map<String, String> querys = Constants.getMap();
        querys.put("type", type + "");
        querys.put("orderby", "1");
        querys.put("start", 10*num + "");
        querys.put("rows", "10");
        ApiServiceModule.getmInstance().getApi(Api.class).getBoneDynamicList(querys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<NewsModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<NewsModel>> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Same single-item request as NewsDetailPresenter.getNewsDetail, but without retry and
     * reported through view.next and view.complete.
     */
    public static void getBoneDynamicInfo(final IView view, long id){
        ApiServiceModule.getmInstance().getApi(Api.class).getBoneDynamicInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<NewsModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<NewsModel> response) {
                        view.next(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
}
