/*
 * A frame that combines pull-to-refresh, a RecyclerView, a tappable no-data panel and a progress
 * bar, and turns user gestures into LoadDataCallBack calls. Pulling to refresh or tapping the
 * empty panel requests updateData. Scrolling to rest on the last item while the adapter reports
 * more data requests loadData. isLoad blocks repeated loadData requests until the owner calls
 * finishRefreshing. setAdapter must be called before any scroll, refresh or data call, since each
 * of these uses mAdapter directly. setData replaces the list, addData appends to it, and a page
 * shorter than 10 items ends paging.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;
import com.ralbevan.doctor.widget.circlerefreshlayout.CustomCircleRefreshlayout;

import java.util.List;

public class RefreshListShow extends FrameLayout {

    private final String TAG = "RefreshListShow";
    private RecyclerView recyclerView;
    private CustomCircleRefreshlayout refreshLayout;
    /**
     * Set when loadData is requested and cleared only by finishRefreshing, so one scroll to the
     * end yields one request.
     */
    private boolean isLoad = false;
    private CatchCrashLinearLayoutManager layoutManager;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem = 0;
    private LoadDataCallBack mLoadDataCallBack;
    private FrameLayout mLlNoData;
    private BaseAdapter mAdapter;
    private ProgressBar progressBar;
    public void setRefreshing(boolean b) {
        refreshLayout.canRefreshing(b);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLoadDataCallBack(LoadDataCallBack mLoadDataCallBack) {
        this.mLoadDataCallBack = mLoadDataCallBack;
    }

    public RefreshListShow(@NonNull Context context) {
        this(context, null);
    }

    public RefreshListShow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshListShow(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added as this frame's only child.
        View rootView = inflate(getContext(), R.layout.layout_common_refresh_recycler, null);
        initViews(rootView);
        addView(rootView);
    }

    private void initViews(View rootView) {
        mLlNoData = (FrameLayout) rootView.findViewById(R.id.ll_no_data);
        refreshLayout = (CustomCircleRefreshlayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        try {
            initRecyclerView();
        } catch (Exception e) {
            Log.e(TAG, "The mAdapter is null, you must be setAdapter for recyclerview");
        }
        initRefreshLayout();
    }

    private void initRecyclerView() {
        layoutManager = new CatchCrashLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when the adapter has more items, no load is pending, scrolling
                // has stopped and the final item is visible. For example, with 20 items and last
                // visible position 19, 19+1 equals 20, so loadData is requested.
                if (mAdapter.isHasMore()) {
                    if (!isLoad && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                        isLoad = true;
                        if (mLoadDataCallBack != null) {
                            mLoadDataCallBack.loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new CircleRefreshLayout.OnCircleRefreshListener() {
            @Override
            public void completeRefresh() {
            }

            @Override
            public void refreshing() {
                // A refresh re-enables paging that a short page had switched off.
                mAdapter.setHasMore(true);
                if (mLoadDataCallBack != null) {
                    mLoadDataCallBack.updateData();
                }
            }
        });

        // Tapping the empty panel shows the spinner and requests a reload; any exception from a
        // missing adapter is only logged.
        mLlNoData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mAdapter.setHasMore(true);
                    progressBar.setVisibility(VISIBLE);
                    if (mLoadDataCallBack != null) {
                        mLoadDataCallBack.updateData();
                    }
                } catch (Exception e) {
                    ILog.e("ERROR", "mAdapter 不能为空" + "  " + e.toString());
                }
            }
        });

    }

    public void setAdapter(BaseAdapter mAdapter){
        this.mAdapter = mAdapter;
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * The owner calls this after either kind of load completes. It allows the next page request,
     * shows the empty panel if nothing is loaded and hides the spinner. It does not hide the
     * panel, which is setData's job.
     */
    public void finishRefreshing() {

        refreshLayout.finishRefreshing();
        isLoad = false;
        if (mAdapter.isEmpty()) {
            showNoData();
        }
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Replaces the contents. A non-empty list hides the panel, and fewer than 10 items turns
     * paging off; 7 items, for example, means scrolling to the end will not call loadData. A null
     * or empty list shows the panel. A full page leaves hasMore unchanged, so paging relies on a
     * refresh or panel tap to have set it true.
     */
    public void setData(List datas) {
        mAdapter.clear();
        if (datas != null && datas.size() > 0) {
            hintNoData();
            mAdapter. addDatas(datas);
            if (datas.size() < 10) {
                mAdapter.setHasMore(false);
            }
        } else {
            showNoData();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Appends a page without touching the panel; a null or short page (under 10) ends paging.
     */
    public void addData(List datas) {
        if (datas != null) {
            mAdapter.addDatas(datas);
            if (datas.size() < 10) {
                mAdapter.setHasMore(false);
            }
        } else {
            mAdapter.setHasMore(false);
        }

    }

    protected void hintNoData() {
        mLlNoData.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    protected void showNoData() {
        mLlNoData.setVisibility(VISIBLE);
        // INVISIBLE keeps the list's layout space while the panel covers it.
        recyclerView.setVisibility(INVISIBLE);
    }

    /**
     * loadData asks the owner for the next page; updateData asks for a full reload after a pull or
     * a tap on the empty panel.
     */
    public interface LoadDataCallBack {

        void loadData();

        void updateData();
    }
}
