/*
 * Lists message texts in a RecyclerView with a footer row at the end that shows loading or no-more
 * text, and opens the reservation detail screen when a message is tapped. setData appends to the
 * adapter's own list and clearData empties it, and both refresh the whole view. getItemViewType
 * picks message rows, the footer or an empty placeholder, and onCreateViewHolder builds the
 * matching holder.
 */
package com.ralbevan.doctor.usercenter.adapter;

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
import com.ralbevan.doctor.usercenter.model.MessageModel;
import com.ralbevan.doctor.usercenter.ui.UserCenterReservationDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：消息Adapter</p>
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * This private list hides the datas field of BaseAdapter; every method in this class reads and
     * writes this one.
     */
    private List<MessageModel> datas = new ArrayList<>();

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a message row and 1 the footer; anything else, such as the -1 for an empty
        // list, gets a NullHolder around a bare View.
        if (viewType == 0) {
            View viewItem = inflater.inflate(R.layout.common_single_text_item, parent, false);
            return new Holder(viewItem);
        } else if (viewType == 1) {
            View viewItem = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(viewItem);
        }
        return new NullHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Holder) {
            final Holder myHolder = (Holder) holder;
            myHolder.tv_content.setText(datas.get(position).getContent());

            // Status 0 (unread) uses the theme text colour and 1 (read) the auxiliary colour;
            // other values leave the colour as it was.
            if (datas.get(position).getStatus() == 0){
                myHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.theme_text_color));
            }else if (datas.get(position).getStatus() == 1){
                myHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.auxiliary1_color));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserCenterReservationDetailActivity.class);

                    //如果是未读将消息改为已读
                    int message_id = 0;
                    // Only an unread message is marked read here, both in the list and on screen,
                    // and only then is its id sent; an already-read message sends message_id 0.
                    if (datas.get(position).getStatus() == 0){
                        datas.get(position).setStatus(1);
                        myHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.auxiliary1_color));
                        message_id = datas.get(position).getId();
                    }

                    intent.putExtra("message_id",message_id);
                    // position is the one captured at bind time and is read again when the click
                    // happens.
                    intent.putExtra("bespeak_id",datas.get(position).getOther_id());
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // isHasMore comes from BaseAdapter and chooses the footer text.
            if (isHasMore) {
                ((FooterViewHolder) holder).tv.setText(R.string.loading);
            } else {
                ((FooterViewHolder) holder).tv.setText(R.string.no_more);
            }
        }
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra item is always counted for the footer row.
        return datas != null ? datas.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 messages the count is 4, positions 0 to 2 are type 0 and position 3 is type 1;
        // with none, the single item is type -1.
        if (datas == null || datas.size() < 1) {
            return -1;
        }
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setData(ArrayList<MessageModel> list) {
        // Pages are appended, not replaced; call clearData first for a fresh load.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_view1)
        TextView tv_content;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
