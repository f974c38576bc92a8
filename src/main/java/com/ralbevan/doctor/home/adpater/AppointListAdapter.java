/*
 * Shows appointment rows in a RecyclerView on top of BaseAdapter, which supplies datas, inflater,
 * mContext, isHasMore and the view type constants. onCreateViewHolder picks a layout by view type.
 * onBindViewHolder then either fills a row from the model at that position or sets the footer text
 * from isHasMore. Tapping a row opens the reservation detail screen for that row's id.
 */
package com.ralbevan.doctor.home.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.home.model.AppointListModel;
import com.ralbevan.doctor.usercenter.ui.UserCenterReservationDetailActivity;
import com.ralbevan.doctor.utils.CommonUtils;

import java.util.List;

public class AppointListAdapter extends BaseAdapter<AppointListModel> {
    public AppointListAdapter(Context context, List<AppointListModel> list) {
        super(context, list);
    }

    public AppointListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) { //列表项
            View view = inflater.inflate(R.layout.home_appoint_list_item, parent, false);
            return new MyHolder(view);
        } else if (viewType == TYPE_FOOTER) { //底部加载项
            View view = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // Any view type other than item or footer gets an empty placeholder view, so the
        // RecyclerView is never handed a null holder.
        return new NullHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // The row position is used directly as the index into datas.
            AppointListModel model = datas.get(position);
            myHolder.tvName.setText(model.getReal_name());
            myHolder.tvDate.setText(CommonUtils.formatData(model.getBespeak_date()));
            // Only a value of 1 shows the morning label; every other value shows the afternoon
            // label.
            myHolder.tvTime.setText(model.getBespeak_am_pm() == 1 ? "上午预约" : "下午预约");
            // A new listener is set on each bind, so a recycled holder carries the id of the row
            // it now shows.
            myHolder.layoutItem.setOnClickListener(new MyOnClickListener(model.getId()));
        }else if(holder instanceof FooterViewHolder){
            if(isHasMore){
                ((FooterViewHolder) holder).tv.setText (R.string.loading);
            }else {
                ((FooterViewHolder) holder).tv.setText (R.string.no_more);
            }
        }
    }

    /**
     * Stores the id taken at bind time, so the click opens that appointment whatever later happens
     * to the holder.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int id;

        public MyOnClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, UserCenterReservationDetailActivity.class);
            // The id is sent as a string, so 42 becomes "42"; the receiving screen has to read it
            // as a string extra.
            intent.putExtra("bespeak_id", "" + id);
            mContext.startActivity(intent);
        }
    }

    /**
     * A static holder whose four views are filled by ButterKnife.bind when it is constructed.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
