/*
 * Shows a paged, pull-to-refresh list of news items of one kind, chosen by the "Type" argument.
 * The list widget is the fragment's whole view. Its callbacks and the first load ask HomePresenter
 * for a page, and the presenter answers through next and complete. pageNum is the shared cursor:
 * next advances it after each non-empty page, and a refresh resets it to zero.
 */
package com.ralbevan.doctor.home.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevan.doctor.common.BaseFragment;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.home.adpater.NewsAdapter;
import com.ralbevan.doctor.home.model.NewsModel;
import com.ralbevan.doctor.home.presenter.HomePresenter;
import com.ralbevan.doctor.widget.RefreshListShow;

import java.util.ArrayList;
import java.util.List;

public class PolicyNewsFragment2 extends BaseFragment implements IView {
    private RefreshListShow refreshView;

    /**
     * Count of pages already received, sent as the page number; after 2 pages the next request
     * starts at offset 20.
     */
    private int pageNum = 0;
    private int type;

    public static PolicyNewsFragment2 newInstance(int type){
        PolicyNewsFragment2 fragment = new PolicyNewsFragment2();
        Bundle arg = new Bundle();
        arg.putInt("Type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle arg) {
        Bundle bundle = getArguments();
        // Without arguments type is 0, which loadListDatas maps to no request at all.
        type =  (bundle != null)?  bundle.getInt("Type") : 0;
        refreshView = new RefreshListShow(getActivity());
        // refreshView must exist before this, since initViews and every later next call use it.
        initViews();
        return refreshView;
    }

    private void initViews(){
        refreshView.setAdapter(new NewsAdapter(getActivity()));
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

    protected void loadListDatas(){
        // Type 1 asks the server for kind 0 and type 2 for kind 1; any other type loads nothing.
        if(type == 1){
            HomePresenter.getBoneDynamicList(PolicyNewsFragment2.this, pageNum, 0);
        } else if (this.type == 2) {
            HomePresenter.getBoneDynamicList(PolicyNewsFragment2.this, pageNum, 1);
        }
    }

    public void updateListData(){
        pageNum = 0;
        loadListDatas();
    }

    @Override
    public void next(Object o) {
        List data  = (List) o;
        if(data != null && data.size() > 0) {
            if (data.get(0) instanceof NewsModel) {
                ArrayList<NewsModel> list = (ArrayList<NewsModel>) o;
                // Page 0 replaces the shown list, and later pages are appended to it.
                if(0 == pageNum){
                    refreshView.setData(list);
                }else{
                    refreshView.addData(list);
                }
                ++pageNum;
            }
        }else{
            // An empty or null result leaves pageNum unchanged, so the next load asks for the same
            // page again.
            if(0 == pageNum){
                refreshView.setData(null);
            }else {
                refreshView.addData(null);
            }
        }
    }

    @Override
    public void complete() {
        // Called once the presenter's request is finished, to end the widget's refresh state.
        refreshView.finishRefreshing();
    }
}
