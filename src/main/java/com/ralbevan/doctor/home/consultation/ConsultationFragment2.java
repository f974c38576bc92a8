/*
 * Shows the paged consultation list in a RefreshListShow that is built in code rather than
 * inflated from a layout. pageNum holds the next page to request. loadListDatas asks HomePresenter
 * for that page, and next replaces the list on page 0 or appends to it otherwise, then advances
 * the counter. updateListData resets to page 0 for a full reload. The view's loadData and
 * updateData callbacks go to loadListDatas and updateListData, and complete ends the refresh.
 */
package com.ralbevan.doctor.home.consultation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevan.doctor.common.BaseFragment;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.home.adpater.ConsAdapter;
import com.ralbevan.doctor.home.model.ConsModel;
import com.ralbevan.doctor.home.presenter.HomePresenter;
import com.ralbevan.doctor.widget.RefreshListShow;

import java.util.ArrayList;
import java.util.List;

public class ConsultationFragment2 extends BaseFragment implements IView {

    private RefreshListShow refreshView;
    /**
     * For example, after page 0 arrives pageNum becomes 1, and the next loadData requests page 1.
     */
    private int pageNum = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refreshView = new RefreshListShow(getActivity());
        initViews();
        return refreshView;
    }

    private void initViews() {
        refreshView.setAdapter(new ConsAdapter(getActivity()));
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

        // The first load starts as soon as the view is created.
        loadListDatas();
    }

    protected void loadListDatas() {
        HomePresenter.getConsultationList(this, pageNum);
    }

    public void updateListData() {
        pageNum = 0;
        loadListDatas();
    }

    @Override
    public void next(Object obj) {
        // A null result falls through to the empty branch below.
        List list = (List) obj;
        if (null != list && list.size() > 0) {
            // Only the first element's type is checked before the whole list is cast.
            if (list.get(0) instanceof ConsModel) {
                ArrayList<ConsModel> array = (ArrayList<ConsModel>) list;
                if (pageNum == 0) {
                    refreshView.setData(array);
                } else {
                    refreshView.addData(array);
                }
                // The counter advances only when a non-empty ConsModel page arrives, so an empty
                // result asks for the same page again next time.
                pageNum++;
            }
        } else {
            // An empty or null result on page 0 clears the list with setData(null); on later pages
            // null is passed to addData.
            if (pageNum == 0) {
                refreshView.setData(null);
            } else {
                refreshView.addData(null);
            }
        }

    }

    @Override
    public void complete() {
        // Called after each request ends, so the refresh indicator stops whether or not data
        // arrived.
        refreshView.finishRefreshing();
    }


}
