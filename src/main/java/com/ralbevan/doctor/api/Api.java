/*
 * Declares the Retrofit service interface for the server endpoints the app calls: login and
 * registration, parameters and ads, doctor appointments and consultations, bank cards and
 * withdrawals, nurse profiles, orders, addresses and reports, bone-news items and the doctor
 * forum. ApiServiceModule turns it into a working implementation through getApi or getJsonApi. On
 * each call made here, that module's interceptor adds auth headers plus timestamp and sign query
 * values. Every method returns an rx Observable wrapping a BaseModel, which CommonObserver unpacks
 * by resp_status before passing the data on. No path starts with a slash, so Retrofit resolves
 * each one beneath the base URL's own path.
 */
package com.ralbevan.doctor.api;

import com.ralbevan.doctor.docbbs.model.BbsCommentModel;
import com.ralbevan.doctor.docbbs.model.BbsModel;
import com.ralbevan.doctor.home.model.AdModel;
import com.ralbevan.doctor.home.model.AppointListModel;
import com.ralbevan.doctor.home.model.AppointmentModel;
import com.ralbevan.doctor.home.model.ConsModel;
import com.ralbevan.doctor.home.model.HomeScrollModel;
import com.ralbevan.doctor.home.model.NewsCommentModel;
import com.ralbevan.doctor.home.model.NewsModel;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.model.VersionModel;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Methods mostly come in doctor and nurse pairs that differ only by path prefix, such as user
 * versus userNurse, and take the same request shape, so a parameter change on one side should be
 * checked on the other. The annotation decides the encoding: FieldMap under FormUrlEncoded sends
 * each map entry as a form field, PartMap under Multipart sends each entry as a part, Body sends a
 * caller-built RequestBody without conversion, and Query or QueryMap values go into the URL.
 */
public interface Api {

    /**
     * As an interface field it is implicitly public, static and final, a shared constant rather
     * than per-instance state; nothing in this interface reads it.
     */
    String TAG = "Api";

    /*基本接口*/
    //登陆
    @FormUrlEncoded
    @POST("1.0/mp/user/login/")
    Observable<BaseModel<LoginRegistModel>> login(@FieldMap Map<String, String> request2Map);

    //护士登陆
    @FormUrlEncoded
    @POST("1.0/mp/userNurse/login/")
    Observable<BaseModel<LoginRegistModel>> loginNurse(@FieldMap Map<String, String> request2Map);

    //注册
    @FormUrlEncoded
    @POST("1.0/mp/user/reg/")
    Observable<BaseModel<LoginRegistModel>> register(@FieldMap Map<String, String> request2Map);

    //护士注册
    @FormUrlEncoded
    @POST("1.0/mp/userNurse/reg/")
    Observable<BaseModel<LoginRegistModel>> registerNurse(@FieldMap Map<String, String> request2Map);

    //注销登陆
    @DELETE("1.0/mp/user/login/out/")
    Observable<BaseModel> logout();
    //护士注销登陆
    @DELETE("1.0/mp/userNurse/login/out/")
    Observable<BaseModel> logoutNurse();

    //获取验证码 type 1：注册 2：找回密码
    @GET("1.0/mp/getverfycode/")
    Observable<BaseModel> getVerfyCode(@Query("phone") String phone, @Query("type") String type);

    //获取护士验证码 type 1：注册 2：找回密码
    @GET("1.0/mp/nurse/getverfyNursecode/")
    Observable<BaseModel> getNurseVerfyCode(@Query("phone") String phone, @Query("type") String type);

    //重置密码
    @FormUrlEncoded
    @POST("1.0/mp/user/pwd/reset/")
    Observable<BaseModel> resetPwd(@FieldMap Map<String, String> request2Map);

    //护士重置密码
    @FormUrlEncoded
    @POST("1.0/mp/userNurse/pwd/reset/")
    Observable<BaseModel> resetPwdNurse(@FieldMap Map<String, String> request2Map);

    //修改密码
    @FormUrlEncoded
    @POST("1.0/mp/user/pwd/")
    Observable<BaseModel> changePwd(@FieldMap Map<String, String> request2Map);

    //护士修改密码
    @FormUrlEncoded
    @POST("1.0/mp/userNurse/pwd/")
    Observable<BaseModel> changePwdNurse(@FieldMap Map<String, String> request2Map);


    /* 基础数据接口 */
    //通过key,获取参数value
    @GET("1.0/mp/param/ids/list/")
    Observable<BaseModel<ArrayList<ParamModel>>> getParamInfo(@Query("ids") String ids);

    //获取服务器时间
    @GET("system/timestamp/between/")
    Observable<BaseModel<Long>> getTimeUnit(@Query("device_time") String device_time);

    //获取广告信息
    @GET("1.0/mp/ad/list/")
    Observable<BaseModel<List<AdModel>>> getAdList(@Query("type") String type);

    /*通用接口*/
    //获取新版本信息
    @GET("soft/newest/")
    Observable<BaseModel<VersionModel>> getUpdate(@Query("device_type") String device_type, @Query("channel") String channel);

    //疾病标签评级列表
    @GET("1.0/mp/diseaseTag/ratelist/")
    Observable<BaseModel<List<DiseaseTagModel>>> getDiseaseTagList();

    /* 医生接口*/
    //医生新增意见反馈
    @FormUrlEncoded
    @POST("1.0/mp/feedback/add/")
    Observable<BaseModel> addFeedBack(@Field("content") String content);

    //补充资料
    @POST("1.0/mp/user/addmessage/")
    Observable<BaseModel<DoctorInfoModel>> updateUserLogo(@Body RequestBody body);
    /**
     * Posts to the same path as updateUserLogo, which Retrofit allows because they are separate
     * methods: that one sends a caller-built RequestBody, this one form-encodes the map, and both
     * parse the reply into DoctorInfoModel.
     */
    @FormUrlEncoded
    @POST("1.0/mp/user/addmessage/")
    Observable<BaseModel<DoctorInfoModel>> updateUserInfo(@FieldMap Map<String, String> request2Map);

    //获取医生信息
    @GET("1.0/mp/my/info/")
    Observable<BaseModel<DoctorInfoModel>> getDoctorInfo();

    //获取我的预约
    @GET("1.0/mp/month/bespeak/status/")
    Observable<BaseModel<AppointmentModel>> getAppointment(@Query("start_date") String start_date, @Query("end_date") String end_date);

    //获取预约列表
    @GET("1.0/mp/bespeak/list/")
    Observable<BaseModel<List<AppointListModel>>> getBespeakList(@Query("bespeak_date") String bespeak_date, @Query("start") int start, @Query("rows") int rows);

    //获取预约详情
    @GET("1.0/mp/bespeak/info/")
    Observable<BaseModel<BespeakInfoModel>> getBespeakInfo(@Query("bespeak_id") String bespeak_id);

    //添加预约备注
    @FormUrlEncoded
    @POST("1.0/mp/bespeak/remark/add/")
    Observable<BaseModel> addRemark(@FieldMap Map<String, String> request2Map);

    //申请护士服务
    @FormUrlEncoded
    @POST("1.0/mp/operation/add/")
    Observable<BaseModel<NurseOrderModel>> operationAddApply(@FieldMap Map<String, String> request2Map);

    //会诊申请
    @Multipart
    @POST("1.0/mp/doctor/consultation/apply/")
    Observable<BaseModel> addConsultation(@PartMap Map<String, RequestBody> body);

    //我的会诊信息列表
    @GET("1.0/mp/doctor/consultation/myConsultationList/")
    Observable<BaseModel<List<ConsModel>>> getConsultationList(@QueryMap Map<String, String> request2Map);

    //查看会诊详情
    @GET("1.0/mp/doctor/consultation/info/")
    Observable<BaseModel<ConsModel>> getConsultationInfo(@Query("consultation_id") long consultation_id);

    //领取离线消息
    @POST("1.0/mp/message/read/")
    Observable<BaseModel> postMessageRead(@Query("message_id") int message_id);

    //校验银行卡号
    @GET("1.0/mp/card/validateCad/")
    Observable<BaseModel<Map<String, Object>>> getBankCardEnable(@Query("cardNo") String cardNo);

    /**
     * Form-posts the card fields and parses the reply into BankCardModel's nested CardBean type,
     * not a whole BankCardModel.
     */
    @FormUrlEncoded
    @POST("1.0/mp/card/add/")
    Observable<BaseModel<BankCardModel.CardBean>> bankCardAdd(@FieldMap Map<String, String> request2Map);

    /**
     * The card id travels as an id query parameter because this DELETE carries no body; Retrofit
     * writes the long in its string form, so 42 becomes id=42.
     */
    @DELETE("1.0/mp/card/delete/")
    Observable<BaseModel> getBankCardDelete(@Query("id") long id);

    /**
     * Takes no arguments, so the only values on the request are the headers and the timestamp and
     * sign query values that AddHeadersInterceptor in ApiServiceModule appends; the reply data is
     * a MoneyCashModel.
     */
    @POST("1.0/mp/withdrawCash/add/")
    Observable<BaseModel<MoneyCashModel>> applyMoneyCash();

    /**
     * Paging and filter values come from the caller's map, one query parameter per entry, so a map
     * holding start=0 and rows=10 puts both into the query string before the interceptor appends
     * timestamp and sign after an ampersand.
     */
    @GET("1.0/mp/withdrawCash/list/")
    Observable<BaseModel<List<MoneyCashModel>>> moneyCashList(@QueryMap Map<String, String> request2Map);

    /**
     * A parameterless GET whose data is parsed as a plain String rather than a model, so callers
     * must interpret the text themselves.
     */
    @GET("1.0/mp/withdrawCash/get/")
    Observable<BaseModel<String>> applyMoneyCashDetail();


    /*护士接口*/
    //更新用户信息
    @POST("1.0/mp/nurse/updateLogo/")
    Observable<BaseModel<Map<String, String>>> updateNurseUserLogo(@Body RequestBody file);

    /**
     * Form-posts nurse profile fields and returns the full NurseInfoModel, while the logo goes
     * separately through updateNurseUserLogo as a raw RequestBody to another path and returns only
     * a string map.
     */
    @FormUrlEncoded
    @POST("1.0/mp/nurse/addMessage/")
    Observable<BaseModel<NurseInfoModel>> updateNurseUserInfo(@FieldMap Map<String, String> request2Map);
    /**
     * Fetches a NurseInfoModel by POST to the myMessage path with no parameters, whereas
     * getNurseInfo below reads the same model type by GET from a different path.
     */
    @POST("1.0/mp/nurse/myMessage/")
    Observable<BaseModel<NurseInfoModel>> getNurseInfo2();



    //获取护士信息
    @GET("1.0/mp/myNurse/info/")
    Observable<BaseModel<NurseInfoModel>> getNurseInfo();

    //获取护士头像,自我简介,擅长
    @GET("1.0/mp/nurse/goodAtSynopsis/")
    Observable<BaseModel<Map<String, String>>> getNurseInfoAndGoodAt();

    //认证信息提交
    @POST("1.0/mp/examine/add/")
    Observable<BaseModel<String>> commitNurseAuthInfo(@Body RequestBody request);

    //更新信息提交
    @POST("1.0/mp/examine/update/")
    Observable<BaseModel<String>> updateNurseAuthInfo(@Body RequestBody request);

    //获取认证信息
    @GET("1.0/mp/examine/get/")
    Observable<BaseModel<NurseAuthModel>> getNurseAuthDetail();

    //获取医院
    @GET("1.0/mp/examine/hospitalList/")
    Observable<BaseModel<String[]>> getNurseAuthHospitals();

    //护士订单列表
    @GET("1.0/mp/my/orderManger/list/")
    Observable<BaseModel<List<NurseOrderModel>>> getNurseOrderList(@QueryMap Map<String, String> request2Map);

    //护士订单列表 按状态
    @GET("1.0/mp/orderManger/statusList/")
    Observable<BaseModel<List<NurseOrderModel>>> getNurseOrderStatusList(@QueryMap Map<String, String> request2Map);

    //护士订单详情
    @GET("1.0/mp/orderManger/get/")
    Observable<BaseModel<NurseOrderModel>> getNurseOrderDetail(@Query("order_id") long order_id, @Query("flag") int flag);

    //护士获取我的服务信息
    @GET("1.0/mp/serve/list/")
    Observable<BaseModel<List<NurseServiceModel>>> getNurseServiceList(@QueryMap Map<String, String> request2Map);

    //护士服务详情
    @GET("1.0/mp/serve/get/")
    Observable<BaseModel<NurseServiceModel>> getNurseServiceDetail(@Query("id") long  id);

    //护士首页滚动--id,姓名,擅长,医院,头像
    @GET("1.0/mp/orderManger/scrollList/")
    Observable<BaseModel<List<HomeScrollModel>>> getNurseHomeOrderList(@QueryMap Map<String, String> request2Map);

    //护士地址列表
    @GET("1.0/mp/position/list/")
    Observable<BaseModel<List<NurseLocationModel>>> getNurseLocationList(@QueryMap Map<String, String> request2Map);

    /**
     * Sends a form POST that adds a position built from the map's fields; the reply data is a bare
     * String.
     */
    @FormUrlEncoded
    @POST("1.0/mp/position/add/")
    Observable<BaseModel<String>> getNurseLocationAdd(@FieldMap Map<String, String> request2Map);

    /**
     * The Java parameter is loc_id but the query key is id, so the URL carries id=<value>; a
     * DELETE here cannot use form fields because Retrofit form encoding needs a request body.
     */
    @DELETE("1.0/mp/position/delete/")
    Observable<BaseModel> getNurseLocationDelete(@Query("id") long loc_id);

    /**
     * Form-posts whatever keys the caller puts in the map to updateFlag, so the position id and
     * flag keys must match what the server expects; the reply carries no typed data.
     */
    @FormUrlEncoded
    @POST("1.0/mp/position/updateFlag/")
    Observable<BaseModel> getNurseLocationDefault(@FieldMap Map<String, String> request2Map);

    //护士端评价
    @GET("1.0/mp/orderManger/commentList/")
    Observable<BaseModel<List<NurseCommentModel>>> getNurseCommentList(@QueryMap Map<String, String> request2Map);

    //护士端收益
    @GET("1.0/mp/my/orderManger/incomeList/")
    Observable<BaseModel<BankCardModel>> getNurseIncome();

    //护士操作
    @FormUrlEncoded
    @POST("1.0/mp/nurseReport/addStatus/")
    Observable<BaseModel<OrderReportModel>> doneServices(@FieldMap Map<String, String> request2Map);

    //提交护理报告
    @POST("1.0/mp/nurseReport/update/")
    Observable<BaseModel<OrderReportModel>> addOrderReport(@Body RequestBody request);

    //获取护理报告信息
    @GET("1.0/mp/nurseReport/get/")
    Observable<BaseModel<OrderReportModel>> orderReportDetail(@Query("order_id") long order_id);

    /* 患者相关接口*/
    //医生端骨科动态列表
    @GET("1.0/mp/boneDynamic/list/")
    Observable<BaseModel<List<NewsModel>>> getBoneDynamicList(@QueryMap Map<String, String> request2Map);

    //医生端骨科动态信息
    @GET("1.0/mp/boneDynamic/info/")
    Observable<BaseModel<NewsModel>> getBoneDynamicInfo(@Query("boneDynamic_id") long boneDynamic_id);

    //骨科动态点赞
    @FormUrlEncoded
    @POST("1.0/mp/boneDynamic/like/")
    Observable<BaseModel> newsLike(@Field("boneDynamic_id") long boneDynamic_id);

    //骨科动态点赞取消
    @DELETE("1.0/mp/boneDynamic/like/cancel/")
    Observable<BaseModel> newsLikeCancel(@Query("boneDynamic_id") long boneDynamic_id);
    //骨科动态评论
    @FormUrlEncoded
    @POST("1.0/mp/boneDynamic/comment/add/")
    Observable<BaseModel> addNewsComment(@Field("boneDynamic_id") long boneDynamic_id, @Field("content") String content);
    //骨科动态评论列表
    @GET("1.0/mp/boneDynamic/comment/list/")
    Observable<BaseModel<List<NewsCommentModel>>> getNewsCommentList(@QueryMap Map<String, String> request2Map);

    /* 论坛相关接口*/
    //添加骨友圈
    @Multipart
    @POST("1.0/mp/doctor/bbs/add/")
    Observable<BaseModel> addBbs(@PartMap Map<String, RequestBody> body);

    //点赞骨友圈
    @FormUrlEncoded
    @POST("1.0/mp/doctor/bbs/like/")
    Observable<BaseModel> postBbsLike(@Field("doctor_bbs_id") long doctor_bbs_id);

    //取消点赞
    @DELETE("1.0/mp/doctor/bbs/like/cancel/")
    Observable<BaseModel> deleteBbsLike(@Query("doctor_bbs_id") long doctor_bbs_id);

    //获取骨友圈评论
    @GET("1.0/mp/doctor/bbs/comment/list/")
    Observable<BaseModel<ArrayList<BbsCommentModel>>> getBbsCommentList(@QueryMap Map<String, String> request2Map);

    //添加骨友圈评论
    @FormUrlEncoded
    @POST("1.0/mp/doctor/bbs/comment/add/")
    Observable<BaseModel> addBbsComment(@Field("doctor_bbs_id") long doctor_bbs_id, @Field("content") String content);

    //获取骨友圈列表
    @GET("1.0/mp/doctor/bbs/list/")
    Observable<BaseModel<ArrayList<BbsModel>>> getBbsList(@QueryMap Map<String, String> request2Map);

    //获取骨友圈详情
    @GET("1.0/mp/doctor/bbs/info/")
    Observable<BaseModel<BbsModel>> getBbsInfo(@Query("doctor_bbs_id") long doctor_bbs_id);

    //获取我的骨邮圈列表
    @GET("1.0/mp/my/doctor/bbs/list/")
    Observable<BaseModel<ArrayList<BbsModel>>> getMyBbsList(@Query("start") int start, @Query("rows") int rows);

    //获取我的骨邮圈评论
    @GET("1.0/mp/my/doctor/bbs/comment/list/")
    Observable<BaseModel<ArrayList<BbsCommentModel>>> getMyBbsCommentList(@QueryMap Map<String, String> request2Map);

    //获取消息列表
    @GET("1.0/mp/message/list/")
    Observable<BaseModel<ArrayList<MessageModel>>> getMessageInfo(@QueryMap Map<String, String> request2Map);

}
