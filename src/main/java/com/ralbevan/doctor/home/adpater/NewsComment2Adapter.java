/*
 * Displays NewsCommentModel.Class2List entries, each row with avatar, name, formatted time and
 * content, and reports taps to an optional OnCommentClickListener. Each tap hands the listener the
 * comment_parent_id given at construction, the tapped entry's id and its row position. setData
 * swaps in the caller's list and addData appends to it, each refreshing the whole list. Every
 * position has the single TYPE_ITEM view type and layout.
 */
package com.ralbevan.doctor.home.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.home.model.NewsCommentModel;
import com.ralbevan.doctor.home.news.OnCommentClickListener;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.widget.CircleImageView;

import java.util.List;

public class NewsComment2Adapter extends BaseAdapter<NewsCommentModel.Class2List> {

    private int comment_parent_id;
    private OnCommentClickListener mOnCommentClickListener;

    /**
     * This constructor leaves comment_parent_id at 0, which is then the parent id every click
     * reports.
     */
    protected NewsComment2Adapter(Context context) {
        super(context);
    }

    protected NewsComment2Adapter(Context context, List<NewsCommentModel.Class2List> list,
                                  int comment_parent_id) {
        super(context, list);
        this.comment_parent_id = comment_parent_id;
    }

    public void setOnCommentClickListener(OnCommentClickListener mOnCommentClickListener) {
        this.mOnCommentClickListener = mOnCommentClickListener;
    }

    /**
     * Keeps the caller's list itself; a null list would make datas.size() in getItemCount throw on
     * the next layout.
     */
    public void setData(List<NewsCommentModel.Class2List> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void addData(List<NewsCommentModel.Class2List> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.comment_grade2_item, parent, false);
        return new CommentHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentHolder) {
            final CommentHolder viewHolder = (CommentHolder) holder;
            final NewsCommentModel.Class2List model = datas.get(position);
            // Loaded into the view itself, so a rebind cancels the earlier reply's load and the
            // placeholder shows until this avatar arrives.
            Glide.with(mContext)
                    .load(model.getUser_logo())
                    .placeholder(R.mipmap.head_default)
                    .centerCrop()
                    .into(viewHolder.iv_icon);

            viewHolder.tv_name.setText(model.getUser_real_name());
            // String.valueOf converts create_time, because getDate takes the time as text along
            // with the pattern.
            viewHolder.tv_time.setText(CommonUtils.getDate("yyyy-MM-dd HH:mm", String.valueOf(model.getCreate_time())));
            // SPANNABLE makes the TextView keep the content as a Spannable, so spans can be
            // applied to it after it is set.
            viewHolder.tv_comment.setText(model.getContent(), TextView.BufferType.SPANNABLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still receives
                    // clicks, and with none set a tap does nothing.
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.onCommentItemClicked(comment_parent_id, model.getId(), position);
                    }
                }
            });
        }

    }

    /**
     * No footer or extra row is counted; the count is exactly the number of entries.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * With one fixed type, onCreateViewHolder can inflate comment_grade2_item without checking
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    protected class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_comment_icon2)
        CircleImageView iv_icon;
        @BindView(R.id.tv_comment_content2)
        TextView tv_comment;
        @BindView(R.id.tv_comment_name2)
        TextView tv_name;
        @BindView(R.id.tv_comment_time2)
        TextView tv_time;

        /**
         * Private, so only the enclosing adapter creates holders, in onCreateViewHolder.
         */
        private CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
