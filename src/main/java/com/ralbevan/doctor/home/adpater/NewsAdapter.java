/*
 * Shows news entries in a RecyclerView, one row per NewsModel with an image, title, read count and
 * time, plus a footer row whose text follows isHasMore. setData swaps in the caller's list and
 * addData appends to the current one, each followed by a full refresh. onCreateViewHolder picks a
 * layout from the view type, and onBindViewHolder branches on the holder's class. Tapping a news
 * row opens NewsDetailActivity with that entry's id.
 */
package com.ralbevan.doctor.home.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.home.model.NewsModel;
import com.ralbevan.doctor.home.news.NewsDetailActivity;
import com.ralbevan.doctor.utils.CommonUtils;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter<NewsModel> {

    public NewsAdapter(Context context) {
        super(context);
        datas = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addData calls append into that
     * same list.
     */
    public void setData(ArrayList<NewsModel> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<NewsModel> lists) {
        datas.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.news_list_item, parent, false);
            return new NewsListHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // Any view type other than TYPE_ITEM or TYPE_FOOTER gets a NullHolder around a bare View,
        // which onBindViewHolder leaves untouched because it matches neither instanceof check.
        return new NullHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsListHolder) {
            NewsListHolder newsHolder = (NewsListHolder) holder;
            // datas.get throws unless position is below datas.size(), so news rows have to occupy
            // the leading positions.
            final NewsModel newsModel = datas.get(position);
            // Caches both source and resized image on disk, shows icon_default until the load
            // finishes, then fades the image in.
            Glide.with(mContext).load(newsModel.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_default).crossFade().into(newsHolder.ivIcon);
            newsHolder.tvTitle.setText(newsModel.getTitle());
            // Concatenating with an empty string turns the count into text; an int passed straight
            // to setText would be taken as a string resource id.
            newsHolder.tvRead.setText("" + newsModel.getBrowse_cnt());
            newsHolder.tvTime.setText(CommonUtils.formatTime(newsModel.getCreate_time()));
            // Each bind replaces the row's listener, and newsModel is captured final, so a
            // recycled row opens the entry it shows now.
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    // These extra keys must match the ones NewsDetailActivity reads; the title is
                    // a fixed string.
                    intent.putExtra("boneDynamic_id", newsModel.getId());
                    intent.putExtra("title", "详情");
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            // The flag is read only at bind time, so after it changes the footer shows the new
            // text only once it is rebound, for example by the refresh in setData or addData.
            if (isHasMore) {
                ((FooterViewHolder) holder).tv.setText(R.string.loading);
            } else {
                ((FooterViewHolder) holder).tv.setText(R.string.no_more);
            }
        }
    }


    /**
     * Holds the four views of one news_list_item row, filled by ButterKnife.bind through the
     * matching _ViewBinding class.
     */
    class NewsListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_read)
        TextView tvRead;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public NewsListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
