/*
 * Builds the home calendar list from CalendarModel entries. An entry with a non-empty month
 * becomes a month header; any other entry becomes a day row with morning and afternoon hospital
 * and count, and one footer slot follows the entries. getItemCount adds that footer slot,
 * getItemViewType classifies each position, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Tapping a filled half of a day row opens the appointment list for
 * that day, unless both of its counts are zero.
 */
package com.ralbevan.doctor.home.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.home.model.CalendarModel;
import com.ralbevan.doctor.home.ui.ApointmentListActivity;

import java.util.List;

/**
 * 首页预约日期adapter
 */
public class HomeAppointmentAdapter extends BaseAdapter<CalendarModel> {
    public HomeAppointmentAdapter(Context context, List<CalendarModel> list) {
        super(context, list);
    }

    public HomeAppointmentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) { //列表项
            View view = inflater.inflate(R.layout.home_recyclerview_item, parent, false);
            return new MyHolder(view);
        } else if (viewType == TYPE_FOOTER) { //底部加载项
            View view = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_HEADER) { //头部加载项
            View view = inflater.inflate(R.layout.home_recyclerview_head_item, parent, false);
            return new HeaderHolder(view);
        }
        // This covers the -1 type that getItemViewType returns for an empty list, so that slot
        // gets a blank view.
        return new NullHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // Positions match list indexes, because headers are list entries themselves and the
            // footer comes after the last entry.
            CalendarModel model = datas.get(position);
            myHolder.txtDate.setText("" + model.getDay());
            // An empty morning hospital clears the text and removes the listener, because a
            // recycled holder may still hold another day's text and click handler.
            if (!TextUtils.isEmpty(model.getAm_hospital())) {
                myHolder.txtMoonCount.setText(model.getAm_count() + "人");
                myHolder.txtMoonHospital.setText(model.getAm_hospital());
                myHolder.layoutAm.setOnClickListener(new MyOnClickListener(model));
            } else {
                myHolder.txtMoonCount.setText("");
                myHolder.txtMoonHospital.setText("");
                myHolder.layoutAm.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(model.getPm_hospital())) {
                myHolder.txtNoonCount.setText(model.getPm_count() + "人");
                myHolder.txtNoonHospital.setText(model.getPm_hospital());
                // Both halves pass the same model, so the list screen receives the whole day, not
                // which half was tapped.
                myHolder.layoutPm.setOnClickListener(new MyOnClickListener(model));
            } else {
                myHolder.txtNoonCount.setText("");
                myHolder.txtNoonHospital.setText("");
                myHolder.layoutPm.setOnClickListener(null);
            }
            myHolder.txtWeek.setText(model.getWeek());
        } else if (holder instanceof FooterViewHolder) {
            if (isHasMore) {
                ((FooterViewHolder) holder).tv.setText(R.string.loading);
            } else {
                ((FooterViewHolder) holder).tv.setText("后面没有数据了...");
            }
        } else if (holder instanceof HeaderHolder) {
            // A header row shows only the entry's month text; the two column labels are fixed.
            CalendarModel model = datas.get(position);
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.txtDate.setText(model.getMonth());
            headerHolder.txtAm.setText("上午");
            headerHolder.txtPm.setText("下午");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list, getItemCount still reports 1, and that single slot becomes a
        // placeholder instead of a footer. Example: datas is empty, the count is 1, and position 0
        // returns -1.
        if (datas == null || datas.size() < 1) {
            return -1;
        }
        // The last position is the footer: 5 entries give a count of 6, so position 5 is the
        // footer. This check has to come before datas.get, because position 5 is out of range for
        // the list.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        // Any entry with a non-empty month is drawn as a month header instead of a day row.
        if (!TextUtils.isEmpty(datas.get(position).getMonth())) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer; a null list still yields 1.
        return datas != null ? datas.size() + 1 : 1;
    }

    /**
     * An empty holder for the placeholder view that onCreateViewHolder returns for unknown types.
     */
    class NullHolder extends RecyclerView.ViewHolder {
        public NullHolder(View itemView) {
            super(itemView);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_week)
        TextView txtWeek;
        @BindView(R.id.txt_moon_hospital)
        TextView txtMoonHospital;
        @BindView(R.id.txt_moon_count)
        TextView txtMoonCount;
        @BindView(R.id.txt_noon_hospital)
        TextView txtNoonHospital;
        @BindView(R.id.txt_noon_count)
        TextView txtNoonCount;
        @BindView(R.id.layout_am)
        LinearLayout layoutAm;
        @BindView(R.id.layout_pm)
        LinearLayout layoutPm;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_am)
        TextView txtAm;
        @BindView(R.id.txt_pm)
        TextView txtPm;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the model of the bound day, so the click opens the day that was shown when the row was
     * bound.
     */
    class MyOnClickListener implements View.OnClickListener {
        private CalendarModel info;

        public MyOnClickListener(CalendarModel info) {
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            // When both counts are zero the tap does nothing. Otherwise the model is passed as the
            // "info" extra, which requires CalendarModel to be Serializable or Parcelable.
            if (info.getAm_count() == 0 && info.getPm_count() == 0) {
            } else {
                Intent intent = new Intent(mContext, ApointmentListActivity.class);
                intent.putExtra("info", info);
                mContext.startActivity(intent);
            }

        }
    }
}
