/*
 * Shows a paged, pull-to-refresh list of appointments for one day, where the day comes from a
 * CalendarModel passed in the launching intent under "info". initView reads that day's time string
 * and hospital name, sets up the RecyclerView, its scroll listener and the swipe layout, then
 * requests page zero through HomePresenter.getAppointList. Results come back through the IView
 * callbacks: next appends a page and advances mStart, and complete stops the spinner. A pull
 * resets paging and asks for the first page again, and reaching the last row while more pages
 * remain asks for the next one.
 */
package com.ralbevan.doctor.home.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.home.adpater.AppointListAdapter;
import com.ralbevan.doctor.home.model.AppointListModel;
import com.ralbevan.doctor.home.model.CalendarModel;
import com.ralbevan.doctor.home.presenter.HomePresenter;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ApointmentListActivity<T> extends BaseActivity implements IView<T>, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Page index sent with each request; it starts at 0, is bumped once per page received in next,
     * and is reset to 0 by onRefresh.
     */
    int mStart = 0;
    private AppointListAdapter mAdapter = null;
    private CatchCrashLinearLayoutManager layoutManager = null;
    /**
     * The same list instance is handed to the adapter; next appends to it and onRefresh clears it.
     */
    private List<AppointListModel> mDatas = null;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Day key sent with every request, filled from the time of the intent's CalendarModel.
     */
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_apointment_list);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {

        // Any failure while reading the extra, such as no extras, no "info" entry or a wrong type,
        // shows a toast and returns before the list, listeners or first load are set up.
        try {
            CalendarModel day = (CalendarModel)getIntent().getExtras().get("info");
            date = day.getTime();

            tvTitle.setText(day.getAm_hospital());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("数据异常，请检查网络");
            return;
        }



        mDatas = new ArrayList<>();
        mAdapter = new AppointListAdapter(mContext, mDatas);
        layoutManager = new CatchCrashLinearLayoutManager(MyApplication.mContext);
        layoutManager.setOrientation(CatchCrashLinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);

        rvList.addItemDecoration(new RecycleViewDivider(mContext, CatchCrashLinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.cut_line_color)));
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fetches only when scrolling has stopped, the final row is visible and the last
                // page was full; for example, with getItemCount at 15 the trigger fires when
                // lastVisibleItem is 14.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.isHasMore()) {
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(false, 0, 24);
        // The spinner is shown before the first request, and complete hides it once the presenter
        // finishes.
        refreshLayout.setRefreshing(true);

        loadData();

    }

    private void loadData() {
        HomePresenter.getAppointList(this,date, mStart);
    }

    @Override
    public void next(T model) {
        // Only collection results are handled, and the raw cast expects an ArrayList of
        // AppointListModel.
        if (model instanceof Collection) {
            List<AppointListModel> modelList = (ArrayList) model;
            // a full page of 15 items means more may follow
            if (modelList.size() == 15) {
                // Example: 15 rows set hasMore to true, so the scroll listener may fetch the next
                // page; 9 rows set it to false, and later scrolls to the end do nothing.
                mAdapter.setHasMore(true);
            } else {
                mAdapter.setHasMore(false);
            }
            mDatas.addAll(modelList);
            mAdapter.notifyDataSetChanged();
            // Advanced only when a page arrives, so the next request asks for the page after it.
            mStart++;
        }
    }

    @Override
    public void complete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resets paging and drops the shown rows so that the first page replaces the list rather
        // than extending it.
        mStart = 0;
        mDatas.clear();
        HomePresenter.getAppointList(this,date, mStart);
    }

    @OnClick(R.id.title_back)
    public void onClick(View v) {

        if(v.getId() == R.id.title_back) {
            finish();
        }

    }
}
