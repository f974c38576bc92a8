/*
 * Drives the news detail screen: loads one news item, likes or unlikes it, posts a comment and
 * pages through its comments. Each result is reported through an INewsDetailView callback. Unlike
 * HomePresenter it is an instance, and its isLoading flag lets only one comment-list request run
 * at a time for that presenter. Reads, likes and unlikes are retried up to three times, while
 * posting a comment is retried only after a failed connection.
 */
package com.ralbevan.doctor.home.presenter;

import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.api.CommonObserver;
import com.ralbevan.doctor.home.model.NewsCommentModel;
import com.ralbevan.doctor.home.model.NewsModel;
import com.ralbevan.doctor.home.news.INewsDetailView;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.utils.Constants;

import java.net.ConnectException;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class NewsDetailPresenter {
    /**
     * Rows asked for in every comment page; the start of each later page comes from the caller.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Set when a comment-list request starts and cleared in its onFinal, after view.complete;
     * first-page and later-page loads share it.
     */
    private boolean isLoading = false;

    public void getNewsDetail(final INewsDetailView view, long newsId) {
        ApiServiceModule.getmInstance().getApi(Api.class).getBoneDynamicInfo(newsId)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<NewsModel>>() {
                    @Override
                    protected void onSuccess(BaseModel<NewsModel> response) {
                        // onFinal is empty, so view.complete is not called for this request.
                        view.onLoadNewsDetail(response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {

                    }
                });
    }

    public void likeNews(final INewsDetailView view, long newsId) {
        ApiServiceModule.getmInstance().getApi(Api.class).newsLike(newsId)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel response) {
                        // true marks a like; unlikeNews reports false through the same callback.
                        view.onLikeOperation(true);
                    }

                    @Override
                    protected void onFinal() {

                    }
                });
    }

    public void unlikeNews(final INewsDetailView view, long newsId) {
        ApiServiceModule.getmInstance().getApi(Api.class).newsLikeCancel(newsId)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel response) {
                        view.onLikeOperation(false);
                    }

                    @Override
                    protected void onFinal() {

                    }
                });
    }

    /**
     * Only a request that could not connect is sent again, up to 3 times: after any other error
     * the server may already hold the comment, and a resubmission would post it twice.
     */
    public void postComment(final INewsDetailView view, long newsId, String commentContent) {
        ApiServiceModule.getmInstance().getApi(Api.class).addNewsComment(newsId, commentContent)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer count, Throwable e) {
                        return count <= 3 && e instanceof ConnectException;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel response) {
                        // Only success calls the view; onFinal is empty, so nothing reaches the
                        // view from this observer after a failure.
                        view.onCommentOperation(true);
                    }

                    @Override
                    protected void onFinal() {

                    }
                });
    }

    public void getNewsComments(final INewsDetailView view, long newsId) {
        // The first page starts at 0, which onLoadNewsComments sees as a fresh list.
        getNewsCommentsList(view, newsId, 0, PAGE_SIZE);
    }

    public void getNewsCommentsMore(final INewsDetailView view, long newsId, int nextStart) {
        getNewsCommentsList(view, newsId, nextStart, PAGE_SIZE);
    }

    private void getNewsCommentsList(final INewsDetailView view, long newsId, final int startNo, final int pageSize) {
        // A call made while a page is still loading is dropped, not queued, so a refresh during a
        // load-more does nothing.
        if (isLoading) {
            return;
        } else {
            isLoading = true;
        }
        Map<String, String> querys = Constants.getMap();
        querys.put("boneDynamic_id", String.valueOf(newsId));
        querys.put("start", String.valueOf(startNo));
        querys.put("rows", String.valueOf(pageSize));

        ApiServiceModule.getmInstance().getApi(Api.class).getNewsCommentList(querys)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<BaseModel<List<NewsCommentModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<NewsCommentModel>> response) {
                        // startNo == 0 tells the view to replace its list; any other start, such
                        // as 20 for the second page, means append.
                        view.onLoadNewsComments(startNo == 0, response.getResp_data());
                    }

                    @Override
                    protected void onFinal() {
                        view.complete();
                        // Cleared only after complete, so the next page can be requested from then
                        // on.
                        isLoading = false;
                    }
                });
    }

    public void deleteComment(final INewsDetailView view, long commentId) {
    }
}
