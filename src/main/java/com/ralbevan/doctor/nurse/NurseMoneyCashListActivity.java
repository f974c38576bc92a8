/*
 * Shows a paged list of money withdrawal records. onCreate binds views, creates the presenter,
 * attaches the adapter and load callbacks, then requests page 0. Pull-to-refresh resets to page 0,
 * while load-more requests the current pageNum. Results return through next(), which replaces the
 * list on page 0 and appends otherwise, advancing pageNum only after a non-empty MoneyCashModel
 * page; complete() ends the refresh animation.
 */
package com.ralbevan.doctor.nurse;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.usercenter.model.MoneyCashModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.widget.RefreshListShow;

import java.util.ArrayList;
import java.util.List;

public class NurseMoneyCashListActivity extends BaseActivity implements IView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshshow)
    RefreshListShow refreshshow;
    /**
     * Next page to request. After pages 0 and 1 have arrived it is 2, so load-more asks for page
     * 2.
     */
    private int pageNum;
    private UserPresenter userPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_money_cash);
        ButterKnife.bind(this);
        // Created before initViews and the first load, since both lead to calls on it.
        userPresenter = new UserPresenter();
        initViews();
        loadCashData(true);
    }

    /**
     * 加载提现列表
     *
     * @param refresh 是否从第一页重新加载
     */
    private void loadCashData(boolean refresh) {
        // Without refresh, pageNum already points past the last page received, so it is kept as
        // is.
        if(refresh) pageNum = 0;
        userPresenter.moneyCashList(this,pageNum);
    }

    private void initViews() {
        tvTitle.setText("提现记录");
        refreshshow.setAdapter(new MoneyCashAdapter(mContext));
        refreshshow.setLoadDataCallBack(new RefreshListShow.LoadDataCallBack() {
            @Override
            public void loadData() {
                loadCashData(false);
            }

            @Override
            public void updateData() {
                loadCashData(true);
            }
        });
    }

    @Override
    public void next(Object data) {
        List beans = (List) data;
        if(beans != null && beans.size() > 0){
            // A non-empty list of another type is ignored and leaves pageNum unchanged.
            if(beans.get(0) instanceof MoneyCashModel){
                ArrayList<MoneyCashModel> models = (ArrayList<MoneyCashModel>) data;
                // Page 0 replaces the shown list; any later page is appended.
                if(pageNum == 0){
                    refreshshow.setData(models);
                }else {
                    refreshshow.addData(models);
                }
                // Advanced only after a page was shown, so a failed or empty response repeats the
                // same page on the next load.
                pageNum ++;
            }
        }else {
            // Null or empty results still reach the list view as null, replacing on the first page
            // or appending on later ones.
            if(pageNum == 0){
                refreshshow.setData(null);
            }else {
                refreshshow.addData(null);
            }
        }
    }

    @Override
    public void complete() {
        refreshshow.finishRefreshing();
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    class MoneyCashHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_time_start)
        TextView tvTimeStart;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_money_status)
        TextView tvMoneyStatus;
        public MoneyCashHolder(View itemView) {
            super(itemView);
            // Fills the three text fields through MoneyCashNolder's binding class; the row layout
            // must contain all three ids.
            ButterKnife.bind(this,itemView);
        }
    }

    class MoneyCashAdapter extends BaseAdapter<MoneyCashModel> {

        protected MoneyCashAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 builds a record row, 1 builds the footer, and any other type gets an empty
            // placeholder view.
            if(viewType == 0){
                View view = inflater.inflate(R.layout.money_cash_item,parent,false);
                return new MoneyCashHolder(view);
            }else if(viewType == 1){
                View view = inflater.inflate(R.layout.common_item_footer,parent,false);
                return new FooterViewHolder(view);
            }else {
                return new NullHolder(new View(mContext));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof MoneyCashHolder){
                MoneyCashHolder holder1 = (MoneyCashHolder) holder;
                // Reads datas by adapter position, so record rows must take the positions before
                // the footer.
                MoneyCashModel bean = datas.get(position);
                holder1.tvMoney.setText(CommonUtils.moneyFormat2String(bean.getOld_cash()));
                holder1.tvMoneyStatus.setText(bean.getStatusName());
                // The creation time is turned into a string and formatted with the
                // minute-precision pattern.
                holder1.tvTimeStart.setText(CommonUtils.getDate("yyyy-MM-dd HH:mm",String.valueOf(bean.getCreate_time())));
            }else if(holder instanceof FooterViewHolder){
                // The footer shows the loading text while more pages are expected and the no-more
                // text otherwise.
                if(isHasMore){
                    ((FooterViewHolder) holder).tv.setText(R.string.loading);
                }else {
                    ((FooterViewHolder) holder).tv.setText(R.string.no_more);
                }
            }
        }
    }
}
