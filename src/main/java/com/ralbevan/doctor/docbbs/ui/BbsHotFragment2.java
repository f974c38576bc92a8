/*
 * A list fragment, created through newInstance(type), that fills a RefreshListShow with posts from
 * BbsPresenter. Type 1 loads the general list by page number. Type 2 loads the user's own posts by
 * offset and count, and only when logged in. Pull-to-refresh resets pageNum to 0 through
 * updateListData, and load-more reuses the current pageNum. next() replaces the list for page 0,
 * appends later pages and advances pageNum; complete() stops the refresh indicator.
 */
package com.ralbevan.doctor.docbbs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevan.doctor.common.BaseFragment;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.docbbs.adapter.BbsListAdapter;
import com.ralbevan.doctor.docbbs.model.BbsModel;
import com.ralbevan.doctor.docbbs.presenter.BbsPresenter;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.widget.RefreshListShow;

import java.util.ArrayList;

public class BbsHotFragment2 extends BaseFragment implements IView {


    private BbsPresenter   bbsPresenter;

    /**
     * type comes from the "Type" argument and is 0 without arguments; with 0, loadListDatas
     * requests nothing.
     */
    private int type;
    private int pageNum = 0;

    private RefreshListShow refreshView;

    public static BbsHotFragment2 newInstance(int type) {
        BbsHotFragment2 fragment = new BbsHotFragment2();
        Bundle args = new Bundle();
        args.putInt("Type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        type = bundle != null ? bundle.getInt("Type") : 0;
        bbsPresenter = new BbsPresenter();
        refreshView = new RefreshListShow(getActivity());
        initViews();

        return refreshView;
    }

    private void initViews() {
        // Both callbacks route back here: loadData fetches the next page, and updateData restarts
        // from page 0.
        refreshView.setAdapter(new BbsListAdapter(getActivity()));
        refreshView.setLoadDataCallBack(new RefreshListShow.LoadDataCallBack() {
            @Override
            public void loadData() {
                loadListDatas();
            }

            @Override
            public void updateData() {
                updateListData();
            }
        });
        loadListDatas();
    }

    protected void loadListDatas() {
        if(type == 1) {
            bbsPresenter.getBbsListInfo(this, pageNum);
        }else if (type == 2) {
            if(CommonUtils.isLogin(getActivity())) {
                // The page becomes an offset of 10 items per page, so pageNum 2 asks for items 20
                // to 29.
                bbsPresenter.getMyBbsList(this, pageNum * 10, 10);
            }else{
                // No request is made when logged out, so the list is emptied and the refresh
                // indicator stopped right here.
                refreshView.setData(null);
                refreshView.finishRefreshing();
            }
        }
    }

    public void updateListData() {
        pageNum = 0;
        loadListDatas();
    }

    @Override public void next(Object response) {
        if(response instanceof BaseModel){
            BaseModel model = (BaseModel) response;
            ArrayList<BbsModel> data = (ArrayList<BbsModel>) model.getResp_data();
            // Page 0 means first load or refresh and replaces the list; later pages append. Any
            // other response type empties the list without changing pageNum.
            if(pageNum == 0){
                refreshView.setData(data);
            }else{
                refreshView.addData(data);
            }
            pageNum++;
        }else{
            refreshView.setData(null);
        }
    }

    @Override
    public void complete() {
        refreshView.finishRefreshing();
    }

}
