/*
 * Drives a RecyclerView for a news article page: a blank first row, the article detail, a
 * comment-count header, one row per loaded comment and a trailing load-more footer. Comments live
 * in the inherited datas list and the article in headerModel. getItemCount and getItemViewType fix
 * the first three rows and the last, so comment k sits at adapter position k + 3. Callers push the
 * article with setHeaderModel and replace or append comments with setData or addData.
 * updateNewComment and updateModelLikeStatus adjust counts and rebind only the affected fixed row.
 */
package com.ralbevan.doctor.home.adpater;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.home.model.NewsCommentModel;
import com.ralbevan.doctor.home.model.NewsModel;
import com.ralbevan.doctor.home.news.OnCommentClickListener;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.widget.CircleImageView;

import java.util.List;

/**
 * 最新快报
 */

public class NewsDetailAdapter extends BaseAdapter<NewsCommentModel> {
    /**
     * Null until setHeaderModel runs; the detail and comment-header rows check for null and show
     * defaults meanwhile.
     */
    private NewsModel headerModel;
    /**
     * View types for the comment-count row and the blank top row, used alongside the item, header
     * and footer types inherited from the base adapter.
     */
    private static final int TYPE_HEADER_COMMENT = 4;
    private static final int TYPE_NULL = 5;
    /**
     * Optional; while null, taps on a comment area do nothing.
     */
    private OnCommentClickListener mOnCommentClickListener;

    public NewsDetailAdapter(Context context) {
        super(context);
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        mOnCommentClickListener = listener;
    }

    /**
     * Maps each view type to its layout. Anything unmatched, including the blank row at position
     * 0, gets a bare View built in code.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.bbs_comment_item, parent, false);
            return new CommentHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.news_detail_info, parent, false);
            return new DetailHolder(view);
        } else if (viewType == TYPE_HEADER_COMMENT) {
            View view = inflater.inflate(R.layout.news_comment_header, parent, false);
            return new CommentHeaderHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            return new NullHolder(new View(mContext));
        }
    }

    /**
     * Position 1 holds the article detail. Refreshing it rebinds the image, title, author, time,
     * browse count and HTML body; position 2 rebinds the comment count.
     */
    public void setHeaderModel(NewsModel model) {
        this.headerModel = model;
        notifyItemChanged(0);
        notifyItemChanged(1);
        notifyItemChanged(2);
    }

    /**
     * Bumps the cached count locally so the header reads one higher after posting, without
     * refetching the article; it does nothing before setHeaderModel.
     */
    public void updateNewComment() {
        if (headerModel != null) {
            headerModel.setComment_cnt(headerModel.getComment_cnt() + 1);
            notifyItemChanged(2);
        }
    }

    public void updateModelLikeStatus(boolean isLike) {
        // Comparing with the current flag makes repeat calls with the same value a no-op, so the
        // like count moves at most once per real change.
        if (headerModel != null && headerModel.isHas_like() != isLike) {
            headerModel.setHas_like(isLike);
            if (isLike) {
                headerModel.setLike_cnt(headerModel.getLike_cnt() + 1);
            } else {
                headerModel.setLike_cnt(headerModel.getLike_cnt() - 1);
            }

            notifyItemChanged(1);
        }
    }

    /**
     * The blank row at position 0 matches no branch and is left as created.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            if (headerModel != null) {
                DetailHolder detailHolder = (DetailHolder) holder;
                Glide.with(mContext)
                        .load(headerModel.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存
                        .placeholder(R.mipmap.knowledge_detail_zhanwei)
                        .crossFade()
                        .into(detailHolder.ivNewsPicture);

                detailHolder.tvNewsTitle.setText(headerModel.getTitle());
                detailHolder.tvNewsAuthor.setText(headerModel.getRelease_person());
                // setFlags replaces the paint's whole flag set and drops anti-aliasing, so the
                // next line turns it back on.
                detailHolder.tvNewsAuthor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                detailHolder.tvNewsAuthor.getPaint().setAntiAlias(true);

                detailHolder.tvNewsTime.setText(CommonUtils.getDate("yyyy-MM-dd HH:mm", String.valueOf(headerModel.getCreate_time())));
                detailHolder.tvNewsBrowserCnt.setText(String.valueOf(headerModel.getBrowse_cnt()));

                // A null base URL with an explicit UTF-8 encoding renders the article's HTML
                // string directly instead of loading a page.
                detailHolder.webViewContent.loadDataWithBaseURL(null, headerModel.getHtmlContentData(), "text/html", "utf-8", null);
            }
        } else if (getItemViewType(position) == TYPE_HEADER_COMMENT) {
            // Stays 0 until the article arrives, giving "最新评论(0)". The real count appears once
            // setHeaderModel or updateNewComment rebinds this row.
            int commentCnt = 0;
            if (headerModel != null) {
                commentCnt = headerModel.getComment_cnt();
            }

            ((CommentHeaderHolder) holder).tv_comment_title.setText("最新评论".concat("(").concat(String.valueOf(commentCnt)).concat(")"));
        } else if (getItemViewType(position) == TYPE_ITEM) {
            // Positions 0 to 2 are fixed rows, so position 3 is the first comment; for example,
            // position 5 reads datas.get(2).
            final NewsCommentModel model = datas.get(position - 3);
            final CommentHolder commentHolder = (CommentHolder) holder;

            // Loaded into the view itself, so a rebind cancels the earlier row's load and the
            // placeholder shows until this avatar arrives.
            Glide.with(mContext).load(model.getUser_logo()).placeholder(R.mipmap.head_default)
                    .centerCrop().into(commentHolder.iv_icon);

            commentHolder.tv_name.setText(model.getUser_real_name());
            commentHolder.tv_time.setText(CommonUtils.getDate("yyyy-MM-dd HH:mm", String.valueOf(model.getCreate_time())));
            // SPANNABLE makes the view store the content as a Spannable, so spans can be applied
            // to it afterwards.
            commentHolder.tv_comment.setText(model.getContent(), TextView.BufferType.SPANNABLE);

            // Replies get a fresh nested adapter on every bind. Its listener is the context cast
            // to OnCommentClickListener, so that context must implement the interface whenever a
            // comment has replies, or the cast throws ClassCastException.
            if (model.getList() != null && model.getList().size() > 0) {
                commentHolder.llGrade2.setVisibility(View.VISIBLE);
                commentHolder.recyclerView2.setLayoutManager(new CatchCrashLinearLayoutManager(mContext));
                NewsComment2Adapter adapter = new NewsComment2Adapter(mContext, model.getList(), model.getId());
                adapter.setOnCommentClickListener((OnCommentClickListener) mContext);
                commentHolder.recyclerView2.setAdapter(adapter);
            } else {
                // Holders are recycled, so the reply block must be hidden explicitly or a previous
                // comment's replies would stay visible.
                commentHolder.llGrade2.setVisibility(View.GONE);
            }

            //评论
            commentHolder.rl_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onCommentClicked(model.getId(), position - 3);
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            // isHasMore comes from the base adapter; while it is true the footer shows the loading
            // text, otherwise the footer collapses.
            if (isHasMore) {
                ((FooterViewHolder) holder).tv.setText(R.string.loading);
                ((FooterViewHolder) holder).tv.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fixed positions are tested before the footer check. With no comments the count is 4 and
     * position 3 is the footer. With two comments the count is 6, positions 3 and 4 are items, and
     * 5 is the footer.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_NULL;
        } else if (position == 1) {
            return TYPE_HEADER;
        } else if (position == 2) {
            return TYPE_HEADER_COMMENT;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public int getItemCount() {
        // Adds four fixed rows to the comments: the blank row, detail, comment header and footer.
        return datas.size() + 4;
    }

    /**
     * Shortens large counts to one truncated decimal in units of 亿 (10^8) or 万 (10^4). For 123456,
     * 123456 / 10000 = 12 and 3456 / 1000 = 3, giving "12.3万"; 250000000 gives "2.5亿". Values up
     * to 10000 print unchanged, and zero or negatives print "0".
     */
    private String countFormatter(int count) {
        if (count > 100000000) {
            int tempCount1 = count % 100000000;
            int tempCount2 = tempCount1 / 10000000;
            return count / 100000000 + "." + (tempCount2 > 0 ? tempCount2 : "") + "亿";
        } else if (count > 10000) {
            int tempCount1 = count % 10000;
            int tempCount2 = tempCount1 / 1000;
            return count / 10000 + "." + (tempCount2 > 0 ? tempCount2 : "") + "万";
        } else if (count > 0) {
            return count + "";
        } else {
            return "0";
        }
    }

    /**
     * Replaces the list reference outright and redraws every row, the fixed ones included.
     */
    public void setData(List<NewsCommentModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to whichever list datas currently references, including one passed earlier
     * to setData.
     */
    public void addData(List<NewsCommentModel> lists) {
        datas.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Counts comments only, without the four fixed rows that getItemCount adds.
     */
    public int getDataCount() {
        return this.datas.size();
    }

    private void jumpDocDetailInfo() {
    }

    protected class CommentHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_header_title)
        TextView tv_comment_title;

        private CommentHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    protected class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_icon)
        CircleImageView iv_icon;
        @BindView(R.id.tv_comment_time)
        TextView tv_time;
        @BindView(R.id.tv_comment_name)
        TextView tv_name;
        @BindView(R.id.tv_comment_content)
        TextView tv_comment;
        @BindView(R.id.rl_comment)
        RelativeLayout rl_comment;
        // 二级评论
        @BindView(R.id.recycler2)
        RecyclerView recyclerView2;
        @BindView(R.id.ll_grade2)
        LinearLayout llGrade2;

        private CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    protected class DetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_news_picture)
        ImageView ivNewsPicture;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_author)
        TextView tvNewsAuthor;
        @BindView(R.id.tv_news_time)
        TextView tvNewsTime;
        @BindView(R.id.tv_news_browser_cnt)
        TextView tvNewsBrowserCnt;
        @BindView(R.id.tv_news_content)
        WebView webViewContent;

        private DetailHolder(View view) {
            super(view);
            // Binding must come first because the settings below are read through webViewContent.
            ButterKnife.bind(this, view);

            // Settings are applied once per holder rather than per bind, so every reuse keeps
            // them. They turn scripts off, fit the page to the width through wide viewport plus
            // overview mode, allow pinch zoom without on-screen buttons, and reflow text into one
            // column.
            WebSettings mWebSettings = webViewContent.getSettings();
            mWebSettings.setJavaScriptEnabled(false);//禁用JS脚本
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setDisplayZoomControls(false);
            mWebSettings.setLoadWithOverviewMode(true);
            //只显示一列内容
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
    }
}
