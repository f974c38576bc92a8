/*
 * Lists consultations in a RecyclerView. setData replaces the whole list and addData appends a
 * further batch, and both refresh every row. Each row shows a title and a colored status, and
 * tapping a row opens the consultation detail screen. The footer shows a loading text while
 * isHasMore is set.
 */
package com.ralbevan.doctor.home.adpater;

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
import com.ralbevan.doctor.home.consultation.ConsDetailActivity;
import com.ralbevan.doctor.home.model.ConsModel;
import com.ralbevan.doctor.utils.ILog;

import java.util.ArrayList;

public class ConsAdapter extends BaseAdapter<ConsModel> {



    public ConsAdapter(Context context) {
        super(context);
        // The list starts out empty, so addData can append before any setData call.
        datas = new ArrayList<>();
    }

    public void setData(ArrayList<ConsModel> datas) {
        // The caller's list is kept by reference, and later addData calls append into that same
        // list.
        this.datas = datas;
        notifyDataSetChanged();
    }
    public void addData(ArrayList<ConsModel> list) {
        // The list passed in must be non-null. notifyDataSetChanged rebinds every row, not only
        // the appended range.
        datas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) { //列表项
            View view = inflater.inflate(R.layout.consultation_item, parent, false);
            return new ConsHolder(view);
        } else if (viewType == TYPE_FOOTER) { //底部加载项
            View view = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // Unknown view types get an empty placeholder view rather than null.
        return new NullHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ConsHolder) {

            ConsHolder consHolder = (ConsHolder) holder;
            consHolder.cons_title.setText(datas.get(position).getTitle());
            // Status 0 shows "in progress" in the theme color; every other status shows
            // "completed" in gray.
            if (datas.get(position).getStatus() == 0) {
                consHolder.cons_status.setText("进行中");
                consHolder.cons_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            } else {
                consHolder.cons_status.setText("会诊完成");
                consHolder.cons_status.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
            // The listener reads datas at the bound position when the click happens, so it sees
            // whatever the list holds at that index at that moment.
            consHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Logs the id of the consultation about to be opened, under the tag "okhttp".
                    ILog.e("okhttp" ,"consultation_id " + datas.get(position).getId());

                    Intent intent = new Intent(mContext, ConsDetailActivity.class);
                    intent.putExtra("consultation_id", datas.get(position).getId());
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // When there is nothing more to load, the footer is left blank instead of showing a
            // message.
            if (isHasMore) {
                ((FooterViewHolder) holder).tv.setText(R.string.loading);
            } else {
                ((FooterViewHolder) holder).tv.setText ("");
            }
        }
    }


    /**
     * An inner holder whose two TextViews are filled by ButterKnife.bind in its constructor.
     */
    class ConsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cons_title)
        TextView cons_title;
        @BindView(R.id.cons_status)
        TextView cons_status;


        public ConsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
