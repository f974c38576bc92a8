/*
 * Feeds a list-style view with one text item per DiseaseTagModel name, reusing inflated views
 * through a holder kept in each view's tag. Each item's background outline is tinted from a
 * three-colour cycle chosen by position.
 */
package com.ralbevan.doctor.usercenter.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.usercenter.model.DiseaseTagModel;

import java.util.ArrayList;

public class GoodatItemAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the argument, which may be null; getCount then
     * reports 0.
     */
    private ArrayList<DiseaseTagModel> goodAtList = new ArrayList<DiseaseTagModel>();
    private Context mContext;

    public GoodatItemAdapter(Context mContext, ArrayList<DiseaseTagModel> goodAtList) {
        this.mContext = mContext;
        this.goodAtList = goodAtList;
    }

    @Override
    public int getCount() {
        return goodAtList == null ? 0 : goodAtList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodAtList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh view is inflated and its holder cached in the tag; a recycled view gives back
        // that same holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.u_goodat_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_view1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
// 计算颜色
            int color = 0;
            // Positions 0, 3, 6 get color1, 1, 4, 7 get color2, and 2, 5, 8 get color3.
            if (position % 3 == 0) {
                color = mContext.getResources().getColor(R.color.color1);
            } else if (position % 3 == 1) {
                color = mContext.getResources().getColor(R.color.color2);
            } else if (position % 3 == 2) {
                color = mContext.getResources().getColor(R.color.color3);
            }
            // The background must be a GradientDrawable for the 2-pixel stroke; any exception here
            // is swallowed, so the item still gets its text with the stroke unchanged.
            GradientDrawable myGrad = (GradientDrawable) holder.name
                    .getBackground();
            myGrad.setStroke(2, color);
        } catch (Exception e) {

        }

        holder.name.setText(goodAtList.get(position).getName());

        return convertView;
    }

    class ViewHolder {
        public TextView name;
    }

}
