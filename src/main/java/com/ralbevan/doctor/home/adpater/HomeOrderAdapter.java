/*
 * Feeds a RecyclerView an endlessly repeating run of HomeScrollModel rows, each showing a name, an
 * item and a formatted amount. setStringLists copies entries into stringLists, which backs every
 * row here. getItemCount reports Integer.MAX_VALUE for more than one entry, and onBindViewHolder
 * folds each position back into the list with a modulo.
 */
package com.ralbevan.doctor.home.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.home.model.HomeScrollModel;
import com.ralbevan.doctor.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeOrderAdapter extends BaseAdapter<HomeScrollModel> {

    private Context mContext;
    private List<HomeScrollModel> stringLists;

    public HomeOrderAdapter(Context context, List<HomeScrollModel> list) {
        super(context);
        mContext = context;
        stringLists = new ArrayList<>();
    }

    /**
     * Copies the entries rather than keeping the caller's list, and does not refresh the view. One
     * entry ends up as four copies, which getItemCount treats as endless; an empty list stays
     * empty and gives zero rows.
     */
    public void setStringLists(List<HomeScrollModel> list) {
        stringLists.clear();
        stringLists.addAll(list);
        // Pad short lists so the endless scroll has enough entries
        if (list.size() < 2) {
            stringLists.addAll(list);
            stringLists.addAll(list);
            stringLists.addAll(list);
        }
    }

    /**
     * Appends with no padding and no refresh, so the new entries appear only once the view
     * rebinds.
     */
    public void addStringLists(List<HomeScrollModel> lists) {
        stringLists.addAll(lists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.scroll_page_item, parent, false);
        return new NewsListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsListHolder newsHolder = (NewsListHolder) holder;
        // Wraps the huge adapter position into the list: with three entries, position 7 gives
        // index 1. An empty list gives a count of zero, so no bind reaches this modulo.
        int index = position % stringLists.size();
        final HomeScrollModel model = stringLists.get(index);
        newsHolder.tvName.setText(model.getReal_name());
        newsHolder.tvItem.setText(model.getIssue_name());
        String price;
        // Whole-number amounts use the int overload; anything Integer.parseInt rejects, such as
        // "12.5" or null, falls back to the String overload.
        try {
            int money = Integer.parseInt(model.getOrder_money());
            price = CommonUtils.moneyFormat2String(money);
        } catch (Exception e) {
            price = CommonUtils.moneyFormat2String(model.getOrder_money());
        }
        newsHolder.tvMoney.setText(price);
    }

    /**
     * After setStringLists only an empty list gives a finite count, since a single entry has been
     * padded to four.
     */
    @Override
    public int getItemCount() {
        // More than one entry scrolls endlessly
        return stringLists.size() > 1 ? Integer.MAX_VALUE : stringLists.size();
    }

    /**
     * Holds the three text views of one scroll_page_item row, which ButterKnife.bind fills through
     * the matching _ViewBinding class.
     */
    class NewsListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_item)
        TextView tvItem;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public NewsListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
