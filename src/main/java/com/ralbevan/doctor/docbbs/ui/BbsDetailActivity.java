/*
 * Shows one community post with its paged comment list and lets the user like it, comment on it
 * and share it. initView reads the post id from the intent and asks BbsPresenter for the post and
 * for comment page 0. It also wires scroll paging, the input check and the send button. Presenter
 * results arrive in next(), which sorts them by runtime type and posts a Handler message: 1 for
 * the post, 2 for the like count, 3 for a comment page, 4 after a sent comment. The UI work is
 * then done in handleMessage. The flags isLoad and isFirst gate paging and sending, and complete()
 * clears them again.
 */
package com.ralbevan.doctor.docbbs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.MyShareBoardlistener;
import com.ralbevan.doctor.docbbs.adapter.BbsCommentAdapter;
import com.ralbevan.doctor.docbbs.model.BbsCommentModel;
import com.ralbevan.doctor.docbbs.model.BbsModel;
import com.ralbevan.doctor.docbbs.presenter.BbsPresenter;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.MyLinearLayoutManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * 社区详情
 */
public class BbsDetailActivity extends BaseActivity implements IView {

    @BindView(R.id.iv_bbs_icon)                       ImageView mIv_bbs_icon;
    @BindView(R.id.tv_bbs_title)                      TextView mTv_bbs_title;
    @BindView(R.id.tv_bbs_time)                       TextView mTv_bbs_time;
    @BindView(R.id.tv_bbs_author)                     TextView mTv_bbs_author;
    @BindView(R.id.tv_bbs_read)                       TextView mTv_bbs_read;
    @BindView(R.id.tv_bbs_comment)                    TextView mTv_bbs_comment;
    @BindView(R.id.tv_bbs_content)                    TextView mTv_bbs_content;
    @BindView(R.id.buttom_comment)                    Button buttomComment;
    @BindView(R.id.tv_bbs_praise)                     TextView mTv_bbs_praise;
    @BindView(R.id.recyclerview)                      RecyclerView recyclerview;
    @BindView(R.id.edt_bbs_content)                   EditText mEdt_bbs_content;
    @BindView(R.id.ib_bbs_like)                       ImageView mIb_bbs_like;
    @BindView(R.id.iv_bbs_comment)                    ImageView mIv_bbs_comment;
    @BindView(R.id.tv_title)                          TextView mTv_title;
    @BindView(R.id.tv_action)                         TextView mTv_action;
    @BindView(R.id.ib_bbs_like_icon)                  ImageView mIb_bbs_like_icon;

    /**
     * One presenter serves every request; each call passes this activity as the IView, so its
     * results come back through next() and complete().
     */
    BbsPresenter bbsPresenter;

    private BbsCommentAdapter mAdapter;
    /**
     * isLike is set from the server in updateUI and flipped locally on each like tap; likeCount
     * and commentCount also start from updateUI and are then adjusted locally.
     */
    private boolean isLike = false;
    /**
     * The post id comes from the intent extra "doctor_bbs_id" and is 0 when the extra is absent.
     */
    private long id = 0;
    private long likeCount = 0;
    private int commentCount = 0;
    /**
     * pageNum is the next comment page to request; updateCommentList raises it by one per page and
     * handler case 4 resets it to 0.
     */
    private int pageNum = 0;
    /**
     * isLoad is true while a scroll-triggered page load is outstanding. isFirst is true while a
     * new comment may be sent.
     */
    private boolean isLoad = false;
    private boolean isFirst = true;
    /**
     * lastVisibleItem is refreshed in onScrolled and read when scrolling stops, to decide whether
     * the list end is reached.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager layoutManager = null;

    /**
     * Share values start empty and are filled from the post in updateUI; shareIcon stays empty
     * when the post has no usable image.
     */
    private String                      shareUrl = "";
    private String                      shareIcon = "";
    private String                      shareTitle = "";
    private String                      shareText = "";

    /**
     * Every view update from presenter results goes through this handler; next() only packs the
     * result into a Message with a 'what' code.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    updateUI((BbsModel) msg.obj);
                    break;
                case 2:
                    mTv_bbs_praise.setText(CommonUtils.getClickCount(likeCount));
                    break;
                case 3:
                    // msg.obj is the resp_data list that next() took out of a BaseModel.
                    updateCommentList((ArrayList<BbsCommentModel>) msg.obj);
                    break;
                case 4:
                    // Runs after a successful comment, once next() has already cleared the
                    // adapter. Paging restarts at page 0 with more pages allowed, and the shown
                    // count grows by one locally without refetching the post. Page 0 is then
                    // reloaded.
                    pageNum = 0;
                    isLoad = false;
                    mAdapter.setHasMore(true);
                    commentCount++;
                    mTv_bbs_comment.setText(getResources().getString(R.string.bbs_new_comment) + "(" + commentCount + ")");
                    loadListDatas();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound after setContentView, because the binding looks them up in the
        // window's content.
        setContentView(R.layout.bbs_detail_activity);
        ButterKnife.bind(this);
        bbsPresenter = new BbsPresenter();
        initView();
    }

    private void initView() {
        mTv_title.setText(getResources().getString(R.string.bbs_detail));
        mTv_action.setText("分享");
        mTv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_larger));
        // Any exception while reading the id or starting the post request ends in a toast instead
        // of a crash; the list setup below still runs.
        try {
            id = getIntent().getLongExtra("doctor_bbs_id",0);
            bbsPresenter.getBbsInfo(this, id);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showToast("数据解析错误，请检查网络");
        }
        // The layout manager is kept in a field because onScrolled reads the last visible position
        // from it.
        layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        mAdapter = new BbsCommentAdapter(mContext);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page loads only when the adapter allows more, no load is pending,
                // scrolling has stopped and the last visible item is the adapter's last item. For
                // example, with 11 items and lastVisibleItem 10, 10 + 1 == 11 triggers a load.
                // isLoad is set first so later idle events send no duplicate request.
                if (mAdapter.isHasMore() && !isLoad && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    isLoad = true;
                    loadListDatas();
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        mEdt_bbs_content.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // The send button is visible only while inputCheck passes, so empty text or text
                // over 200 characters hides it.
                buttomComment.setVisibility(inputCheck() ? View.VISIBLE : View.GONE);
            }
        });
        buttomComment.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // isFirst blocks repeated sends until the send completes.
                if (isFirst) {
                    // The text is trimmed the same way inputCheck trims it. isFirst goes back to
                    // true in next() on reply "3", or in complete().
                    bbsPresenter.addBbsComment(BbsDetailActivity.this, id, mEdt_bbs_content.getText().toString().trim());
                    CommonUtils.hideSoftInput(BbsDetailActivity.this);
                    isFirst = false;
                }
            }
        });
        // Comment page 0 is requested next to the post request; next() handles the two results
        // separately.
        loadListDatas();
    }

    protected void loadListDatas() {
        bbsPresenter.getBbsCommentList(this, id, pageNum);
    }

    @OnClick({R.id.iv_bbs_icon, R.id.ib_bbs_like, R.id.iv_bbs_comment, R.id.tv_action, R.id.title_back})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                showShareMenu();
                break;
            case R.id.iv_bbs_comment:
                btnOnClickComment();
                break;
            case R.id.ib_bbs_like:
                btnOnClickLike();
                break;
        }
    }

    /**
     * 点赞或者取消赞
     */
    private void btnOnClickLike() {
        // Only liking needs a login. If the login dialog is shown, the return leaves isLike and
        // the icons unchanged. Otherwise the selected state flips right away, before any reply,
        // while likeCount changes only when next() gets "1" or "2".
        if(!isLike) {
            if (!CommonUtils.isLogin(BbsDetailActivity.this)) {
                DialogUtil.loginDialog(BbsDetailActivity.this);
                return;
            }
            bbsPresenter.postBbsLike(this, id);
        }else{
            bbsPresenter.deleteBbsLike(this, id);
        }
        isLike = !isLike;
        mIb_bbs_like.setSelected(isLike);
        mIb_bbs_like_icon.setSelected(isLike);
    }

    /**
     * String replies are codes: "1" like added, "2" like removed, "3" comment sent; any other
     * string is ignored. A BaseModel carries a comment page.
     */
    @Override public void next(Object response) {
        if(response instanceof BbsModel){
            BbsModel model = (BbsModel) response;
            Message message = new Message();
            message.obj = model;
            message.what = 1;
            handler.sendMessage(message);
        }else if(response instanceof String){
            String data = (String) response;
            if(data.equals("1")){
                // The count is adjusted locally, not refetched: 5 likes become 6 on "1" and go
                // back to 5 on "2"; message 2 then redraws the count.
                likeCount = likeCount + 1;
                ToastUtil.showToast(R.string.news_detail_like_ok);
                handler.sendEmptyMessage(2);
            }else if(data.equals("2")){
                likeCount = likeCount - 1;
                handler.sendEmptyMessage(2);
            }else if(data.equals("3")){
                // Clearing the input fires afterTextChanged, whose inputCheck fails on empty text
                // and hides the send button. The adapter is emptied here, so message 4 rebuilds
                // the list from page 0.
                isFirst = true;
                mEdt_bbs_content.setText("");
                mAdapter.clearData();
                ToastUtil.showToast(getResources().getString(R.string.bbs_comment_success));
                handler.sendEmptyMessage(4);
            }
        }else if(response instanceof BaseModel) {
            BaseModel model = (BaseModel) response;
            ArrayList<BbsCommentModel> data = (ArrayList<BbsCommentModel>) model.getResp_data();
            Message message = new Message();
            message.what = 3;
            message.obj = data;
            handler.sendMessage(message);
        }
    }

    /**
     * A page with fewer than 10 items, or a null page, marks the end so scrolling stops
     * requesting. For example, 7 items ends paging, while exactly 10 allows one more request.
     * pageNum advances for every page received, including the last.
     */
    private void updateCommentList(ArrayList<BbsCommentModel> cList) {
        mAdapter.addData(cList);
        if(cList == null || cList.size() < 10){
            mAdapter.setHasMore(false);
        }
        pageNum++;
    }

    /**
     * Copies like and count state into fields, so later like taps and new comments start from the
     * server values.
     */
    private void updateUI(BbsModel bbs) {
        shareText = bbs.content;
        shareTitle = bbs.title;
        shareUrl = bbs.url;
        isLike = bbs.has_like;
        likeCount = bbs.like_cnt;
        commentCount = bbs.comment_cnt;
        mTv_bbs_time.setText(CommonUtils.formatTime(bbs.create_time));
        // The image is hidden when imgs is null, empty or has an empty first entry. Otherwise the
        // first image is loaded with center crop and its URL is kept as the share icon.
        if(bbs.imgs == null || bbs.imgs.length == 0 || TextUtils.isEmpty(bbs.imgs[0])) {
            mIv_bbs_icon.setVisibility(View.GONE);
        }else {
            Glide.with(mContext).load(bbs.imgs[0]).centerCrop().crossFade().into(mIv_bbs_icon);
            shareIcon = bbs.imgs[0];
            mIv_bbs_icon.setVisibility(View.VISIBLE);
        }
        mTv_bbs_praise.setText(CommonUtils.getClickCount(bbs.like_cnt));
        mTv_bbs_title.setText(bbs.title);
        mTv_bbs_read.setText(CommonUtils.getClickCount(bbs.browse_cnt));
        mTv_bbs_comment.setText(getResources().getString(R.string.bbs_new_comment) + "(" + commentCount + ")");
        mTv_bbs_author.setText(bbs.author);
        mTv_bbs_content.setText(bbs.content);
        mIb_bbs_like.setSelected(isLike);
        mIb_bbs_like_icon.setSelected(isLike);
    }

    private void btnOnClickComment() {
    }

    /**
     * Resets both gates together, so any request finishing through this callback reopens both
     * paging and sending.
     */
    @Override public void complete() {
        isLoad = false;
        isFirst = true;
    }

    /**
     * Accepts trimmed text of 1 to 200 characters: 200 passes, while 201 shows the toast and
     * fails. The TextWatcher calls this on every edit, so the toast repeats while the text stays
     * too long.
     */
    private boolean inputCheck() {
        String input = mEdt_bbs_content.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        if (input.length() > 200) {
            ToastUtil.showToast("评论最大支持 200 字");
            return false;
        }
        return true;
    }

    /**
     * Reports share success, failure and cancel with toasts; nothing happens on start.
     */
    private UMShareListener            shareListener       = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast("分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast("分享失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast("分享取消");
        }
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 展示分享界面
     */
    private void showShareMenu() {
        if (shareUrl == null) {
            return;
        }
        // The board offers six targets; the board listener gets the icon, URL and title captured
        // in updateUI.
        new ShareAction(BbsDetailActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE).setShareboardclickCallback(new MyShareBoardlistener(mContext, shareIcon, shareUrl, shareTitle, shareListener)).open();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share platforms answer through activity results, so they are forwarded to UMShareAPI to
        // reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
