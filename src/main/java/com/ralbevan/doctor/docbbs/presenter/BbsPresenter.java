/*
 * Wraps each forum network call in the same RxJava pipeline: get the Api service from
 * ApiServiceModule, run the request on the IO scheduler, deliver results on the Android main
 * thread, and report to the caller's IView. Success goes to view.next with the whole BaseModel
 * (lists), only its resp_data (detail), or a short string code (write actions). Every onFinal
 * calls view.complete. The presenter has no fields, so one instance can serve several requests,
 * but each view must stay usable until its callbacks arrive. Paged reads turn a zero-based page
 * number into start and rows values of ten per page.
 */
package com.ralbevan.doctor.docbbs.presenter;

import android.text.TextUtils;

import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.api.CommonObserver;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.docbbs.model.BbsCommentModel;
import com.ralbevan.doctor.docbbs.model.BbsModel;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BbsPresenter {
    /**
     * 获取论坛列表
     * */
    public void getBbsListInfo(final IView view,int pageNum) {
        // Sets orderby=1 and pages ten at a time: pageNum 0 asks from row 0, pageNum 3 sets start
        // to 30.
        Map<String, String> map = Constants.getMap();
        map.put("orderby","1");
        map.put("start", pageNum * 10 + "");
        map.put("rows", "10");
        // The request runs on Schedulers.io(), and observeOn moves onSuccess and onFinal to the
        // main thread so the view may update widgets directly.
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getBbsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<ArrayList<BbsModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<ArrayList<BbsModel>> baseModel) {
                        // The view receives the wrapper, not just the list.
                        view.next(baseModel);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**
     * Unlike getBbsListInfo, the caller supplies the raw row offset and page size, which go
     * straight to the API with no orderby and no Constants map.
     */
    public void getMyBbsList(final IView view,int startRows, int limit){
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getMyBbsList(startRows, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<ArrayList<BbsModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<ArrayList<BbsModel>> baseModel) {
                        view.next(baseModel);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**
     * 获取论坛详情
     * */
    public void getBbsInfo(final IView view,long docBbsID) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getBbsInfo(docBbsID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<BbsModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<BbsModel> baseModel) {
                        // Only resp_data is forwarded, so the view gets a BbsModel rather than the
                        // wrapper.
                        view.next(baseModel.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**
     * 点赞
     * */
    public void postBbsLike(final IView view,long docBbsID){
        ApiServiceModule.getmInstance().getApi(Api.class)
                .postBbsLike(docBbsID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        // Result code "1" tells the view the like succeeded; the response body
                        // itself is ignored.
                        view.next("1");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**
     * 取消点赞
     * */
    public void deleteBbsLike(final IView view,long docBbsID) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .deleteBbsLike(docBbsID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        // Code "2" marks a removed like; the view tells outcomes apart by these
                        // strings alone.
                        view.next("2");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**获取评论列表**/
    public void getBbsCommentList(final IView view,long docBbsID,int pageNum) {
        // Pages one post's comments ten at a time: docBbsID 42 with pageNum 1 gives
        // doctor_bbs_id=42, start=10, rows=10.
        Map<String, String> map = Constants.getMap();
        map.put("doctor_bbs_id", docBbsID+"");
        map.put("start", pageNum * 10 + "");
        map.put("rows", "10");
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getBbsCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<ArrayList<BbsCommentModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<ArrayList<BbsCommentModel>> baseModel) {
                        view.next(baseModel);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**获取我的评论列表**/
    public void getMyBbsCommentList(final IView view,long docBbsID,int pageNum) {
        // Same query shape as getBbsCommentList, sent to getMyBbsCommentList instead.
        Map<String, String> map = Constants.getMap();
        map.put("doctor_bbs_id", docBbsID+"");
        map.put("start", pageNum * 10 + "");
        map.put("rows", "10");
        ApiServiceModule.getmInstance().getApi(Api.class)
                .getMyBbsCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<ArrayList<BbsCommentModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<ArrayList<BbsCommentModel>> baseModel) {
                        view.next(baseModel);
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**添加回复**/
    public void addBbsComment(final IView view,long docBbsID,String content) {
        ApiServiceModule.getmInstance().getApi(Api.class)
                .addBbsComment(docBbsID,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        // Code "3" reports a posted reply; the response body is ignored.
                        view.next("3");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**
     * 在线咨询
     * */
    public void addConsultation(final IView view,String title, String content,String imgPath){
        // Builds multipart parts: title and content as text, plus an image part only when imgPath
        // is non-empty, so an empty path sends text alone.
        Map<String,RequestBody> map = new HashMap<>();
        map.put("title", CommonUtils.getStringRequestBody(title));
        map.put("content", CommonUtils.getStringRequestBody(content));
        if(!TextUtils.isEmpty(imgPath)){
            File file = new File(imgPath);
            // The key closes the part name after imgs and appends a filename attribute, e.g.
            // /sdcard/a.jpg yields imgs";filename = "a.jpg, so a header built from it carries the
            // file name; the file is streamed as image/jpg when the body is written.
            map.put("imgs\";filename = \"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        ApiServiceModule.getmInstance().getApi(Api.class)
                .addConsultation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        // AddBbsActivity.next treats "1" as consultation success.
                        view.next("1");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
    /**
     * 申请上传论坛
     * */

    public void addBbs(final IView view,String title, String content,String imgPath){
        // Same multipart layout as addConsultation; only the endpoint and the result code differ.
        Map<String,RequestBody> map = new HashMap<>();
        map.put("title", CommonUtils.getStringRequestBody(title));
        map.put("content", CommonUtils.getStringRequestBody(content));
        if(!TextUtils.isEmpty(imgPath)){
            File file = new File(imgPath);
            map.put("imgs\";filename = \"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        }

        ApiServiceModule.getmInstance().getApi(Api.class)
                .addBbs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        // "2" maps to the submit-success toast in AddBbsActivity.next.
                        view.next("2");
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                    }
                });
    }
}
