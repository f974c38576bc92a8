/*
 * Lists forum posts in a RecyclerView with a footer row. Each post shows its title, author,
 * formatted time, and read and comment counts, and a tap opens BbsDetailActivity with the post's
 * id. Row creation switches on the view type from BaseAdapter, and binding switches on the holder
 * class.
 */
package com.ralbevan.doctor.docbbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.docbbs.model.BbsModel;
import com.ralbevan.doctor.docbbs.ui.BbsDetailActivity;
import com.ralbevan.doctor.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 社区帖子列表
 */
public class BbsListAdapter extends BaseAdapter<BbsModel> {

    public BbsListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows with the given list (the home screens' preview).
     */
    public void setData(ArrayList<BbsModel> list) {
        // The list is kept by reference and not copied, so later changes by the caller show after
        // the next notify.
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a post row and 1 the footer.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.bbs_list_item, parent, false);
            return new BbsHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // Unknown view types get an empty view, so a holder is always returned.
        return new NullHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BbsHolder) {
            BbsHolder bbsHolder = (BbsHolder) holder;
            // Declared final so the click listener below captures the model bound at this
            // position.
            final BbsModel bbsModel = datas.get(position);
            bbsHolder.tvTitle.setText(bbsModel.title);
            bbsHolder.tvAuthor.setText(bbsModel.author);
            bbsHolder.tvTime.setText(CommonUtils.formatTime(bbsModel.create_time));
            // Counts get fixed prefixes; for example, a browse_cnt of 12 shows as 阅读 12.
            bbsHolder.tvRead.setText("阅读 " + bbsModel.browse_cnt);
            bbsHolder.tvComment.setText("评论 " + bbsModel.comment_cnt);
            // Each bind replaces the row's listener, so a recycled row always opens the post it
            // now shows.
            bbsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BbsDetailActivity.class);
                    // BbsDetailActivity reads the id with getLongExtra, so it must go in as a long.
                    intent.putExtra("doctor_bbs_id", bbsModel.id);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            // The footer text follows isHasMore as it stands at bind time.
            if (isHasMore) {
                ((FooterViewHolder) holder).tv.setText(R.string.loading);
            } else {
                ((FooterViewHolder) holder).tv.setText(R.string.no_more);
            }
        }
    }

    /**
     * Post row holder, whose five TextViews ButterKnife fills in the constructor.
     */
    class BbsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_read)
        TextView tvRead;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        public BbsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
