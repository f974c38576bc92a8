/*
 * Sends the app's user-center network requests for both doctor and nurse accounts and hands each
 * result to a view supplied by the caller. Every method builds its parameters first: a form map
 * from Constants.getMap, a direct value, or a multipart body. It then gets the Api service from
 * the ApiServiceModule singleton, runs the request on the RxJava io scheduler and delivers the
 * callbacks on the Android main thread. Results reach the screen through IView.next, usually as
 * the unwrapped resp_data, sometimes as the whole BaseModel or a Boolean. Most methods then call
 * IView.complete from onFinal. The class holds no fields, so calls share no state and need no
 * particular order.
 */
package com.ralbevan.doctor.usercenter.presenter;

import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.api.CommonObserver;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.model.BankCardModel;
import com.ralbevan.doctor.usercenter.model.BespeakInfoModel;
import com.ralbevan.doctor.usercenter.model.DiseaseTagModel;
import com.ralbevan.doctor.usercenter.model.DoctorInfoModel;
import com.ralbevan.doctor.usercenter.model.LoginRegistModel;
import com.ralbevan.doctor.usercenter.model.MessageModel;
import com.ralbevan.doctor.usercenter.model.MoneyCashModel;
import com.ralbevan.doctor.usercenter.model.NurseAuthModel;
import com.ralbevan.doctor.usercenter.model.NurseCommentModel;
import com.ralbevan.doctor.usercenter.model.NurseInfoModel;
import com.ralbevan.doctor.usercenter.model.NurseLocationModel;
import com.ralbevan.doctor.usercenter.model.NurseOrderModel;
import com.ralbevan.doctor.usercenter.model.NurseServiceModel;
import com.ralbevan.doctor.usercenter.model.OrderReportModel;
import com.ralbevan.doctor.usercenter.model.ParamModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.Constants;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each public method starts one independent request and returns at once. Results arrive later on
 * the main thread, so the view is not yet updated when the method returns, and overlapping calls
 * can finish in any order.
 */
public class UserPresenter {

    /**
     * Logs a doctor in, sending phone and password as form fields in the map from
     * Constants.getMap, on top of whatever that map already holds.
     */
    public void loginDoc(final IView view, final String phone, String pwd) {
        Map<String, String> map = Constants.getMap();
        map.put("phone", phone);
        // The password goes through Constants.getPwdMd5 before it is put in the map, so the raw
        // pwd string is never placed in the request.
        map.put("pwd", Constants.getPwdMd5(pwd));
        // The request runs on the io scheduler and its callbacks run on the main thread, which
        // lets onSuccess and onFinal touch the view directly. Every method below repeats this same
        // chain.
        ApiServiceModule.getmInstance().getApi(Api.class)
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<LoginRegistModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<LoginRegistModel> model) {
                        view.next(model.getResp_data());
                        // The phone is handed to setStringData only after view.next returns, so
                        // anything running inside next runs before that write.
                        MyShareprefrence.getInstance().setStringData(phone, "PHONE");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Same flow as loginDoc but through the nurse login endpoint. The phone is passed to
     * setStringData with the same "PHONE" label, so both roles write through an identical call.
     */
    public void loginNurse(final IView view, final String phone, String pwd) {
        Map<String, String> map = Constants.getMap();
        map.put("phone", phone);
        map.put("pwd", Constants.getPwdMd5(pwd));
        ApiServiceModule.getmInstance().getApi(Api.class)
                .loginNurse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<LoginRegistModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<LoginRegistModel> model) {
                        view.next(model.getResp_data());
                        MyShareprefrence.getInstance().setStringData(phone, "PHONE");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Registers a doctor from a map the caller builds, sent unchanged. Unlike loginDoc, no
     * getPwdMd5 transform is applied here, so whatever password value the caller put in the map is
     * what gets sent.
     */
    public void registerDoc(final IView view, final Map<String, String> map) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<LoginRegistModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<LoginRegistModel> model) {
                        view.next(model.getResp_data());
                        // The phone to store is read back from the request map. If the caller left
                        // out "phone", null is passed to setStringData.
                        MyShareprefrence.getInstance().setStringData(map.get("phone"), "PHONE");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Nurse twin of registerDoc: the map is sent unchanged and, on success, the phone is read back
     * from the map for setStringData in the same way.
     */
    public void registerNurse(final IView view, final Map<String, String> map) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .registerNurse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<LoginRegistModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<LoginRegistModel> model) {
                        view.next(model.getResp_data());
                        MyShareprefrence.getInstance().setStringData(map.get("phone"), "PHONE");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Fetches the doctor profile with no arguments, since no user id is sent from here, and passes
     * the DoctorInfoModel payload to the view.
     */
    public void getDoctorInfo(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getDoctorInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<DoctorInfoModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<DoctorInfoModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Nurse profile fetch; the view receives a NurseInfoModel payload.
     */
    public void getNurseInfo2(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseInfo2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<NurseInfoModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<NurseInfoModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Uploads a new doctor avatar from a RequestBody the caller has already built. The reply is
     * read as a DoctorInfoModel and that payload goes to the view before the log line.
     */
    public void updateLogo(final IView view, RequestBody file) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .updateUserLogo(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<DoctorInfoModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<DoctorInfoModel> model) {
                        view.next(model.getResp_data());
                        ILog.e("头像信息修改成功");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }


    /**
     * Sends the edited doctor fields from the caller's map unchanged and passes the returned
     * DoctorInfoModel to the view, so the screen can refresh from the returned data rather than
     * from its own edits.
     */
    public void updateUserInfo(final IView view, Map<String, String> map) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .updateUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<DoctorInfoModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<DoctorInfoModel> result) {
                        view.next(result.getResp_data());
                        ILog.e("个人信息修改成功");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Nurse avatar upload. Unlike updateLogo, the reply payload is typed as a plain
     * String-to-String map, so the view receives a Map rather than a profile model and must read
     * values by key.
     */
    public void updateLogoNurse(final IView view, RequestBody file) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .updateNurseUserLogo(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<Map<String, String>>>() {
                    @Override
                    protected void onSuccess(BaseModel<Map<String, String>> model) {
                        view.next(model.getResp_data());
                        ILog.e("头像信息修改成功");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * The payload is a Map<String, String> rather than a model, so the view looks values up by key
     * and sees only string values.
     */
    public void getNurseInfoAndGoodAt(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseInfoAndGoodAt()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<Map<String, String>>>() {
                    @Override
                    protected void onSuccess(BaseModel<Map<String, String>> result) {
                        view.next(result.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Nurse counterpart of updateUserInfo: the caller's map is sent unchanged and the reply is
     * typed as NurseInfoModel.
     */
    public void updateNurseUserInfo(final IView view, Map<String, String> map) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .updateNurseUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<NurseInfoModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<NurseInfoModel> result) {
                        view.next(result.getResp_data());
                        ILog.e("个人信息修改成功");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Loads the whole disease tag list in one request with no paging parameters and forwards the
     * List payload.
     */
    public void getDiseaseTagList(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getDiseaseTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<DiseaseTagModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<DiseaseTagModel>> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * There is no view, so neither the result nor a failure reaches the UI; done runs once the
     * call has finished either way.
     */
    public void logout(final Runnable done) {
        // The empty onSuccess discards the server's reply. done runs from onFinal on the main
        // thread, so it may update the UI.
        ApiServiceModule.getmInstance().getApi(Api.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                    }

                    @Override
                    protected void onFinal() {
                        done.run();
                    }
                });
    }

    /**
     * Nurse counterpart of logout, with the same behaviour.
     */
    public void logoutNurse(final Runnable done) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .logoutNurse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                    }

                    @Override
                    protected void onFinal() {
                        done.run();
                    }
                });
    }


    /**
     * Looks up parameter entries by key and passes the whole BaseModel, not just resp_data, so the
     * view also sees the envelope. Its onFinal is empty, so the view gets no complete signal from
     * this call.
     */
    public void getParamInfo(final IView view, String key) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getParamInfo(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<ArrayList<ParamModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<ArrayList<ParamModel>> model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {
                    }
                });
    }

    /**
     * Pages messages ten at a time: start is page * 10 and rows is 10. Page 0 gives start "0", and
     * page 3 gives start "30" with rows "10". The view receives the whole BaseModel rather than
     * the unwrapped list, and complete follows from onFinal.
     */
    public void getMessageInfo(final IView view, int page) {
        // A raw Map is used here, so the String puts are not type-checked against the map's
        // declared type.
        Map map = Constants.getMap();
        map.put("start", page * 10 + "");
        map.put("rows", 10 + "");
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getMessageInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<ArrayList<MessageModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<ArrayList<MessageModel>> model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Fetches one booking by id. The + "" turns a null id into the text "null" before sending.
     * onFinal is empty, so the view receives next but never complete.
     */
    public void getBespeakInfo(final IView view, String bespeakId) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getBespeakInfo(bespeakId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<BespeakInfoModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<BespeakInfoModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                    }
                });
    }


    /**
     * Same ten-row paging as getMessageInfo (page 2 gives start "20"), but the view receives the
     * unwrapped comment list.
     */
    public void getNurseCommentList(final IView view, int page) {
        Map map = Constants.getMap();
        map.put("start", page * 10 + "");
        map.put("rows", 10 + "");
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<NurseCommentModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<NurseCommentModel>> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Filters nurse orders by order_status, ten rows per page. For status 2 and page 1 the map
     * holds order_status "2", start "10" and rows "10".
     */
    public void getNurseOrderStatusList(final IView view, int page, int status) {
        Map map = Constants.getMap();
        map.put("order_status", String.valueOf(status));
        map.put("start", page * 10 + "");
        map.put("rows", 10 + "");
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseOrderStatusList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<NurseOrderModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<NurseOrderModel>> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * The income reply is read into BankCardModel, the same class whose nested CardBean
     * bankCardAdd returns, and that payload goes to the view.
     */
    public void getNurseIncome(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseIncome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<BankCardModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<BankCardModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Sends the cash-out request with no parameters, so nothing about the amount or the
     * destination is chosen here. The returned MoneyCashModel is passed on.
     */
    public void applyMoneyCash(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .applyMoneyCash()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<MoneyCashModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<MoneyCashModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * The payload is typed as a single String and is passed to the view as is.
     */
    public void applyMoneyCashDetail(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .applyMoneyCashDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Pages cash-out records ten per page with order_by "1". Page 2 gives start "20". The key is
     * spelled order_by here, but orderby in the service and location lists, so each endpoint keeps
     * its own spelling.
     */
    public void moneyCashList(final IView view, int page) {
        Map map = Constants.getMap();
        map.put("order_by", "1");
        map.put("start", page * 10 + "");
        map.put("rows", 10 + "");
        ApiServiceModule.getmInstance().getApi(Api.class)
                .moneyCashList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<MoneyCashModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<MoneyCashModel>> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Passes orderId and type straight to the Api with no form map and forwards the
     * NurseOrderModel payload.
     */
    public void getNurseOrderDetail(final IView view, long orderId, int type) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseOrderDetail(orderId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<NurseOrderModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<NurseOrderModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }


    /**
     * The long operation id is sent as its decimal string under operation_id, so 42 becomes "42".
     * The reply is read as a NurseOrderModel.
     */
    public void operationAddApply(final IView view, long operationId) {
        Map<String, String> map = Constants.getMap();
        map.put("operation_id", String.valueOf(operationId));
        ApiServiceModule.getmInstance().getApi(Api.class)
                .operationAddApply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<NurseOrderModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<NurseOrderModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Posts order_id as a decimal string to the doneServices endpoint and forwards the
     * OrderReportModel reply.
     */
    public void doneServices(final IView view, long orderId) {
        Map<String, String> map = Constants.getMap();
        map.put("order_id", String.valueOf(orderId));
        ApiServiceModule.getmInstance().getApi(Api.class)
                .doneServices(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<OrderReportModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<OrderReportModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Builds one multipart body holding the text fields order_id and descs plus one file under the
     * part name nurseReport, then uploads it and forwards the OrderReportModel reply.
     */
    public void addOrderReport(final IView view, long orderId, String descs, String path) {
        // Only strings go into this map, even though its value type allows any Object, matching
        // what CommonUtils.getFilesRequestBody takes.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", String.valueOf(orderId));
        params.put("descs", descs);
        Map<String, List<String>> files = new HashMap<>();
        // The list holds exactly one entry, the given path. A null path is still added as an
        // element rather than skipped.
        List<String> filePaths = new ArrayList<>();
        filePaths.add(path);
        files.put("nurseReport", filePaths);
        okhttp3.MultipartBody filesRequestBody = CommonUtils.getFilesRequestBody(files, params);
        ApiServiceModule.getmInstance().getApi(Api.class)
                .addOrderReport(filesRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<OrderReportModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<OrderReportModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    public void orderReportDetail(final IView view, long orderId) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .orderReportDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<OrderReportModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<OrderReportModel> model) {
                        // Unlike the other fetches, a success without resp_data sends Boolean
                        // false to the view. The view's next must therefore accept either false or
                        // an OrderReportModel to tell an empty reply from a report.
                        if (model.getResp_data() == null) {
                            view.next(false);
                        } else {
                            view.next(model.getResp_data());
                        }
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }


    /**
     * Uses twenty-row pages, unlike the ten-row lists in this class: page 3 sends start "60" and
     * rows "20". Any offset maths the caller does must use 20 here.
     */
    public void getNurseServiceList(final IView view, int page) {
        Map map = Constants.getMap();
        map.put("orderby", "1");
        map.put("start", page * 20 + "");
        map.put("rows", 20 + "");
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseServiceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<NurseServiceModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<NurseServiceModel>> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Fetches one service entry by its int id, passed directly, and forwards the NurseServiceModel
     * payload.
     */
    public void getNurseServiceDetail(final IView view, int Id) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseServiceDetail(Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<NurseServiceModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<NurseServiceModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }


    /**
     * Loads the nurse's saved locations; page 1 gives start "10", and the list payload goes to the
     * view.
     */
    public void getNurseLocationList(final IView view, int page) {
        Map map = Constants.getMap();
        // Sends orderby "1" together with the page offset and a row count of 10.
        map.put("orderby", "1");
        map.put("start", page * 10 + "");
        map.put("rows", 10 + "");
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseLocationList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<NurseLocationModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<NurseLocationModel>> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Adds a position with a flag. String.valueOf on the boxed Byte turns a null flag into the
     * text "null". The String reply is ignored and the view just gets true.
     */
    public void getNurseLocationAdd(final IView view, String position, Byte flag) {
        Map<String, String> map = Constants.getMap();
        map.put("position", position);
        map.put("flag", String.valueOf(flag));
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseLocationAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> model) {
                        view.next(true);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Sends id and flag to the location-default endpoint, with the same null-flag behaviour as
     * getNurseLocationAdd. Success reaches the view as true.
     */
    public void getNurseLocationDefault(final IView view, int id, Byte flag) {
        Map<String, String> map = Constants.getMap();
        map.put("id", String.valueOf(id));
        map.put("flag", String.valueOf(flag));
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseLocationDefault(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(true);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Passes the id directly rather than in a form map. The reply body is not read, and success
     * becomes true for the view.
     */
    public void getNurseLocationDelete(final IView view, int id) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseLocationDelete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(true);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * No view is given and both callbacks are empty, so the caller learns nothing about the
     * outcome of the request.
     */
    public void postMessageRead(int id) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .postMessageRead(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                    }

                    @Override
                    protected void onFinal() {
                    }
                });
    }

    /**
     * Passes the whole BaseModel to the view, then complete.
     */
    public void addRemark(final IView view, String bespaekId, String remark) {
        Map<String, String> map = Constants.getMap();
        // The bespaekId argument is sent unchanged under the key bespeak_id.
        map.put("bespeak_id", bespaekId);
        map.put("remark", remark);
        ApiServiceModule.getmInstance().getApi(Api.class)
                .addRemark(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }

    /**
     * Sends the feedback text directly. The view gets the whole BaseModel, and because onFinal is
     * empty there is no complete call.
     */
    public void addFeedback(final IView view, String content) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .addFeedBack(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {
                    }
                });

    }


    /**
     * Requests a verification code for the phone, with mode passed through as given. Only next
     * with the whole BaseModel reaches the view, never complete.
     */
    public void getVerfyCode(final IView view, String phone, String mode) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getVerfyCode(phone, mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {
                    }
                });
    }

    /**
     * Sends the caller's map unchanged, without the getPwdMd5 step used at login. The view is told
     * only through next with the full BaseModel, since onFinal is empty.
     */
    public void changePwd(final IView view, Map<String, String> params) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .changePwd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {

                    }
                });
    }

    /**
     * Nurse twin of changePwd: same unchanged map, same next-only reporting.
     */
    public void changePwdNurse(final IView view, Map<String, String> params) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .changePwdNurse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {

                    }
                });
    }

    /**
     * Resets the password from the caller's params, which are sent untransformed. The full
     * BaseModel goes to next, and complete is not called.
     */
    public void resetPwd(final IView view, Map<String, String> params) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .resetPwd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {

                    }
                });
    }

    /**
     * Nurse twin of resetPwd, with the same next-only reporting.
     */
    public void resetPwdNurse(final IView view, Map<String, String> params) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .resetPwdNurse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(model);
                    }

                    @Override
                    protected void onFinal() {

                    }
                });
    }

    /**
     * Submits nurse certification data. CommonUtils.getFilesRequestBody merges the text params and
     * the file map into one multipart body, where each key of files names a part.
     */
    public void commitNurseAuthInfo(final IView view, Map<String, Object> params, Map<String,List<String>> files) {
        okhttp3.MultipartBody requestBody = CommonUtils.getFilesRequestBody(files, params);
        ApiServiceModule.getmInstance().getApi(Api.class)
                .commitNurseAuthInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> model) {
                        // true only signals that onSuccess ran; the server's String payload is
                        // dropped.
                        view.next(true);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                        ILog.e("okhttp", "failed");
                    }
                });

    }

    /**
     * Same body building and reporting as commitNurseAuthInfo, but the body is sent to the
     * updateNurseAuthInfo endpoint instead.
     */
    public void updateNurseAuthInfo(final IView view, Map<String, Object> params, Map<String,List<String>> files) {
        okhttp3.MultipartBody requestBody = CommonUtils.getFilesRequestBody(files, params);
        ApiServiceModule.getmInstance().getApi(Api.class)
                .updateNurseAuthInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> model) {
                        view.next(true);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                        ILog.e("okhttp", "failed");
                    }
                });

    }


    /**
     * Reads back the nurse certification record as a NurseAuthModel and forwards it.
     */
    public void getNurseAuthDetail(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseAuthDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<NurseAuthModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<NurseAuthModel> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                        ILog.e("okhttp", "failed");
                    }
                });
    }


    /**
     * The payload is a String array, handed to the view as is.
     */
    public void getNurseAuthHospitals(final IView view) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getNurseAuthHospitals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<String[]>>() {
                    @Override
                    protected void onSuccess(BaseModel<String[]> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                        ILog.e("okhttp", "failed");
                    }
                });
    }

    /**
     * Sends the card number alone and passes the reply as a Map<String, Object>, so the view must
     * cast its values.
     */
    public void getBankCardEnable(final IView view, String cardNum) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getBankCardEnable(cardNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<Map<String, Object>>>() {
                    @Override
                    protected void onSuccess(BaseModel<Map<String, Object>> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                        ILog.e("okhttp", "failed");
                    }
                });
    }

    /**
     * Maps the arguments to form keys: accountName to real_name, bankName to card_name, bank to
     * bank and cardNum to card_number. The parameter order differs from the key names, so callers
     * must pass bankName before bank. The reply is a CardBean.
     */
    public void bankCardAdd(final IView view, String accountName, String bankName, String bank, String cardNum) {
        Map<String, String> map = Constants.getMap();
        map.put("real_name", accountName);
        map.put("card_name", bankName);
        map.put("card_number", cardNum);
        map.put("bank",bank);
        ApiServiceModule.getmInstance().getApi(Api.class)
                .bankCardAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<BankCardModel.CardBean>>() {
                    @Override
                    protected void onSuccess(BaseModel<BankCardModel.CardBean> model) {
                        view.next(model.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                        ILog.e("okhttp", "failed");
                    }
                });
    }

    /**
     * Deletes a card by id, passed directly. The reply body is not read, and success reaches the
     * view as true.
     */
    public void getBankCardDelete(final IView view, int id) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getBankCardDelete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        view.next(true);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                        ILog.e("okhttp", "failed");
                    }
                });
    }


}
