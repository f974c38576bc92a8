/*
 * RecyclerView adapter base that keeps a list of items and always appends one extra row as a
 * footer. The item count is the list size plus one, and the last position reports the footer type,
 * so subclasses bind data rows at positions below the list size. addDatas, clear and setHasMore
 * change state and then notify the whole list.
 */
package com.ralbevan.doctor.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_ITEM = 0;  //普通Item View
    protected static final int TYPE_FOOTER = 1;  //底部FootView
    protected static final int TYPE_HEADER = 2;  //顶部HeaderView

    protected List<T> datas = null;
    private int type;
    protected boolean isHasMore = true;

    protected LayoutInflater inflater;
    protected Context mContext;
    protected View footer;

    /**
     * datas is still null here from its initializer, so this constructor always starts with a new
     * empty list.
     */
    protected BaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }

    /**
     * The given list is kept as the backing list and may be null, in which case getItemCount
     * reports only the footer.
     */
    protected BaseAdapter(Context context, List<T> datas) {
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        mContext = context;
    }

    public void addDatas(List<T> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        if (datas != null && datas.size() > 0) {
            datas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为FooterView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() + 1 : 1;
    }

    public boolean isEmpty() {
        // True when only the footer row remains, that is, when the list is null or empty.
        return getItemCount() > 1 ? false : true;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tips)
        public TextView tv;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class NullHolder extends RecyclerView.ViewHolder {

        public NullHolder(View itemView) {
            super(itemView);
        }

    }

}
