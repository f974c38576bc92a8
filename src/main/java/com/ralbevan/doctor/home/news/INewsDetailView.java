/*
 * Callbacks through which news detail results reach the screen; NewsDetailActivity implements
 * them, turning each into updates of its header, comment list and bottom bar.
 */
package com.ralbevan.doctor.home.news;

import com.ralbevan.doctor.home.model.NewsCommentModel;
import com.ralbevan.doctor.home.model.NewsModel;

import java.util.List;

public interface INewsDetailView {
    void complete();

    void onLoadNewsDetail(NewsModel model);

    void onLoadNewsComments(boolean isRefresh, List<NewsCommentModel> list);

    void onLikeOperation(boolean isLike);

    void onCommentOperation(boolean isSuccess);

}
