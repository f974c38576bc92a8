/*
 * Shows one news item with its comment thread, taking the item id from the launching intent, and
 * lets the user like it, post a comment and share it. onCreate binds views, reads the id, sets up
 * the title and bottom bar, then builds the list and asks NewsDetailPresenter for both the detail
 * and the first comment page. The presenter answers through the INewsDetailView callbacks: the
 * detail fills the list header and share fields, comment pages replace or extend the adapter data,
 * and like or post results update the bar. On finish the like state is compared with the state
 * recorded when the detail loaded to pick the result code.
 */
package com.ralbevan.doctor.home.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.common.MyShareBoardlistener;
import com.ralbevan.doctor.home.adpater.NewsDetailAdapter;
import com.ralbevan.doctor.home.model.NewsCommentModel;
import com.ralbevan.doctor.home.model.NewsModel;
import com.ralbevan.doctor.home.presenter.NewsDetailPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class NewsDetailActivity extends BaseActivity implements INewsDetailView, View.OnClickListener, OnCommentClickListener {

    @BindView(R.id.title_back)
    ImageButton titleBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_action)
    TextView tvBtnShare;

    @BindView(R.id.comment_recycler_view)
    RecyclerView recyclerview;

    @BindView(R.id.tv_comment_like)
    ImageView ivCommentLike;

    @BindView(R.id.tv_comment_update)
    View vCommentAll;

    @BindView(R.id.buttom_comment)
    Button buttomComment;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    /**
     * 是否正在加载更多评论
     */
    private boolean isLoad;

    /**
     * 资讯ID
     */
    private long boneDynamic_id;

    /**
     * recyclerview 最后显示的一条item
     */
    private int lastVisibleItem;


    /**
     * The share fields start empty rather than null, so showShareMenu opens even before the detail
     * arrives; onLoadNewsDetail overwrites them.
     */
    private String shareUrl = "";
    private String shareIcon = "";
    private String shareTitle = "";
    private String shareText = "";

    private NewsDetailPresenter mDetailPresenter;
    private NewsDetailAdapter mCommentAdapter;
    private CatchCrashLinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        getIntentData();
        initTitle();
        initViews();

    }

    /**
     * 获取传递的参数
     */
    private void getIntentData() {
        // The extra is read as an int and widened to long; a missing extra yields -1, and any
        // negative id closes the screen.
        boneDynamic_id = getIntent().getIntExtra("boneDynamic_id", -1);
        if (0 > boneDynamic_id) {
            finish();
        }
    }


    private void initTitle() {
        // A missing or empty title extra falls back to the default heading.
        String title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "正文" : getIntent().getStringExtra("title");
        tvTitle.setText(title);
        tvBtnShare.setText("分享");
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        tvBtnShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_larger));

        titleBack.setOnClickListener(this);
        initBottomBar();
    }


    private void initViews() {
        layoutManager = new CatchCrashLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        mCommentAdapter = new NewsDetailAdapter(this);
        recyclerview.setAdapter(mCommentAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when the adapter reports more data, no page is in flight,
                // scrolling has stopped, and the last adapter position is visible; e.g. with an
                // item count of 21, lastVisibleItem must be 20.
                if (mCommentAdapter.isHasMore() &&
                        !isLoad &&
                        newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisibleItem + 1) == mCommentAdapter.getItemCount()) {
                    // Set before the request so later idle events are ignored until
                    // onLoadNewsComments clears it.
                    isLoad = true;
                    // The adapter's data count is passed as the paging position, which is separate
                    // from the item count used in the check above.
                    mDetailPresenter.getNewsCommentsMore(NewsDetailActivity.this, boneDynamic_id, mCommentAdapter.getDataCount());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check above compares against the latest
                // visible position.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        tvBtnShare.setOnClickListener(this);
        mDetailPresenter = new NewsDetailPresenter();
        // Both requests use the id read in getIntentData, so that step must run before this one.
        mDetailPresenter.getNewsDetail(this, boneDynamic_id);
        mDetailPresenter.getNewsComments(this, boneDynamic_id);
    }


    /**
     * Returns false for blank input or input over 200 characters; only the length case shows a
     * toast. Length is counted before trimming, while the posted text is trimmed.
     */
    private boolean inputCheck() {
        String content = etComment.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return false;
        }
        if (content.length() > 200) {
            ToastUtil.showToast(R.string.comment_err_len);
            return false;
        }
        return true;
    }


    private void initBottomBar() {
        ivCommentLike.setOnClickListener(this);
        vCommentAll.setOnClickListener(this);
        buttomComment.setOnClickListener(this);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit: the post button shows only while inputCheck passes, and each
                // edit beyond 200 characters repeats its toast. Clearing the field after a post
                // hides the button again.
                buttomComment.setVisibility(inputCheck() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setNewsData(NewsModel model) {
        mCommentAdapter.setHeaderModel(model);
        // The header model and the comment click listener are set together here, once the detail
        // has arrived.
        mCommentAdapter.setOnCommentClickListener(this);
        recyclerview.scrollToPosition(0);
        ivCommentLike.setSelected(model.isHas_like());
        // Remembers the like state at load time; finish compares the icon against it to choose the
        // result code.
        oldStatus = model.isHas_like();
    }

    @Override
    public void complete() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;

            case R.id.tv_comment_like:
                // Unliking needs no login check, while liking requires a login and otherwise shows
                // the login dialog.
                if (ivCommentLike.isSelected()) {
                    mDetailPresenter.unlikeNews(this, boneDynamic_id);
                } else {
                    if (CommonUtils.isLogin(this)) {
                        mDetailPresenter.likeNews(this, boneDynamic_id);
                    } else {
                        DialogUtil.loginDialog(this);
                    }
                }
                break;
            case R.id.tv_comment_update:
                //滑动到评论
                recyclerview.scrollToPosition(2);
                break;

            case R.id.buttom_comment:
                // The text is trimmed before posting; inputCheck has already hidden the button for
                // blank input.
                mDetailPresenter.postComment(this, boneDynamic_id, etComment.getText().toString().trim());
                break;

            case R.id.tv_action:
                showShareMenu();
                break;
        }
    }

    @Override
    public void onCommentClicked(int id, int position) {
        ILog.e("点击了一级评论，boneDynamic_id："+boneDynamic_id+"，conmment_id："+id+"，position："  +position);
    }

    @Override
    public void onCommentItemClicked(int commentParentId, int commentId, int itemPosition) {
        ILog.e("点击了二级评论，boneDynamic_id："+boneDynamic_id+"comment_parent_id："+commentParentId+"，conmment_id："+commentId+"，itemPosition："+itemPosition);
    }

    // presenter 回调方法实现///////////////////////////////////////
    @Override
    public void onLoadNewsDetail(NewsModel model) {
        shareUrl = model.getUrl();
        shareIcon = model.getImg();
        shareTitle = model.getTitle();
        // Markup tags are stripped for the share text, e.g. "<p>Hi <b>all</b></p>" becomes "Hi
        // all".
        shareText = model.getContent().replaceAll("[<][^<>]*[>]", "");
        setNewsData(model);
    }

    @Override
    public void onLoadNewsComments(boolean isRefresh, List<NewsCommentModel> list) {
        // Cleared first so the scroll listener can request the next page once this one is shown.
        isLoad = false;
        if (isRefresh) {
            mCommentAdapter.setData(list);
        } else {
            mCommentAdapter.addDatas(list);
        }
        // The page size is 20. A null or short page marks the end and a full one keeps paging open
        // (after a reload too); if the last page holds exactly 20, one more request returns empty.
        mCommentAdapter.setHasMore(null != list && list.size() >= NewsDetailPresenter.PAGE_SIZE);

    }

    @Override
    public void onLikeOperation(boolean isLike) {
        // The icon and the header model are both updated so they agree; only a like shows a toast.
        ivCommentLike.setSelected(isLike);
        mCommentAdapter.updateModelLikeStatus(isLike);
        if (isLike) {
            ToastUtil.showToast(R.string.news_detail_like_ok);
        }
    }

    @Override
    public void onCommentOperation(boolean isSuccess) {
        if (isSuccess) {
            // After a successful post the input is reset, then the comment list is requested again
            // from the start so the new comment is shown.
            CommonUtils.hideSoftInput(this);
            etComment.setText("");
            etComment.clearFocus();
            mDetailPresenter.getNewsComments(this, boneDynamic_id);
            mCommentAdapter.updateNewComment();
            ToastUtil.showToast(getResources().getString(R.string.news_detail_comment_ok));
        }
    }

    @Override
    public void finish() {
        // An unchanged like state returns RESULT_OK; a changed one returns the news id as the
        // result code, e.g. entering liked and leaving unliked on item 57 returns 57.
        setResult(ivCommentLike.isSelected() == oldStatus ? RESULT_OK : (int) boneDynamic_id);
        super.finish();
    }


    /**
     * Declared after its uses, yet field initialisation still sets it to false before onCreate
     * runs.
     */
    private boolean oldStatus = false; // 进入详情页时，是否被点过赞

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 分享按钮事件
     */
    private void showShareMenu() {
        // Only a null URL from a loaded detail stops the menu; the initial empty value does not.
        if (shareUrl == null) {
            return;
        }
        // Six platforms are offered; the board listener receives the icon, URL and title and
        // reports the outcome to shareListener.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback(new MyShareBoardlistener(mContext, shareIcon, shareUrl, shareTitle, shareListener))
                .open();
    }

    /**
     * 分享回调监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each share outcome other than the start is reported to the user with a toast.
            ToastUtil.showToast("分享成功");
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast("分享失败");
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can receive results from the platform apps it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
