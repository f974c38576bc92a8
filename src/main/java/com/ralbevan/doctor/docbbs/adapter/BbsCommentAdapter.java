/*
 * Shows a forum post's comments in a RecyclerView: one row per BbsCommentModel, plus a footer
 * whose text follows isHasMore from BaseAdapter. addData appends pages as they arrive and
 * clearData empties the list before a reload, and both refresh the whole list with
 * notifyDataSetChanged. Row creation switches on the view type that BaseAdapter assigns, and
 * binding switches on the holder class.
 */
package com.ralbevan.doctor.docbbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.docbbs.model.BbsCommentModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 社区帖子评论列表
 */
public class BbsCommentAdapter extends BaseAdapter<BbsCommentModel> {

    public BbsCommentAdapter(Context context) {
        super(context);
    }

    /**
     * Appends one page of comments. A null page adds nothing.
     */
    public void addData(ArrayList<BbsCommentModel> list) {
        if (list != null) {
            // datas is shared with BaseAdapter, so rows are added to it in place rather than by
            // swapping the list.
            datas.addAll(list);
        }
        // Notifies even when nothing was added, so the footer rebinds and shows the current
        // isHasMore.
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a comment row and 1 the footer.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.bbs_comment_item, parent, false);
            return new CommentHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // Any other view type gets an empty placeholder view, so a holder is always returned.
        return new NullHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentHolder) {
            final CommentHolder commentHolder = (CommentHolder) holder;
            // Item positions map straight onto indexes in datas.
            BbsCommentModel model = datas.get(position);
            // Loaded into the view itself, so a rebind cancels the earlier row's load and the
            // placeholder shows until this avatar arrives.
            Glide.with(mContext).load(model.user_logo).placeholder(R.mipmap.head_default)
                    .centerCrop().into(commentHolder.ivIcon);
            commentHolder.tvName.setText(model.user_real_name);
            commentHolder.tvTime.setText(CommonUtils.formatTime(model.create_time));
            commentHolder.tvContent.setText(model.content);
            // Post comments have no replies, so the reply block of the shared row stays hidden.
            commentHolder.llGrade2.setVisibility(View.GONE);
        } else if (holder instanceof FooterViewHolder) {
            // The footer reads isHasMore on every bind, so the caller must set it before
            // notifying.
            if (isHasMore) {
                ((FooterViewHolder) holder).tv.setText(R.string.loading);
            } else {
                ((FooterViewHolder) holder).tv.setText(R.string.no_more);
            }
        }
    }

    /**
     * Holds one comment row's views, which ButterKnife fills in the constructor.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_icon)
        CircleImageView ivIcon;
        @BindView(R.id.tv_comment_name)
        TextView tvName;
        @BindView(R.id.tv_comment_time)
        TextView tvTime;
        @BindView(R.id.tv_comment_content)
        TextView tvContent;
        @BindView(R.id.ll_grade2)
        LinearLayout llGrade2;

        public CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
