/*
 * Base for fragments whose MaterialRefreshLayout drives pull-to-refresh and load-more through
 * three subclass hooks. initBaseViews must be called with the inflated view before any load
 * completes, because completeLoad uses the layout it finds. A pull-down clears the no-data hint,
 * marks the load as a reload, resets hasMoreDatas and calls loadListDatas. A pull-up calls
 * loadListDatas only while hasMoreDatas holds, and subclasses call completeLoad when a load ends.
 */
package com.ralbevan.doctor.common;

import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

/**
 * 说明：widgetd的扩展使用时基类封装
 */

public abstract class BasePullRefreshFragment extends BaseFragment {

    private MaterialRefreshLayout materialRefreshLayout;

    private boolean reload;
    public boolean hasMoreDatas = true;

    public void initBaseViews(View view) {
        materialRefreshLayout = (MaterialRefreshLayout) view.findViewById(getListViewId());
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                hintNoData();
                setReload(true);
                setHasMoreDatas(true);
                loadListDatas();
            }

            @Override
            public void onfinish() {
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //上拉加载
                if (!isHasMoreDatas()) {
                    // With nothing more to load, the spinner is stopped at once instead of
                    // requesting data.
                    completeLoad();
                } else {
                    loadListDatas();
                }
            }
        });
    }

    public void completeLoad() {
        // Clearing reload here means isReload is true only between a pull-down and the next
        // completeLoad.
        setReload(false);
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
    }

    /**
     * 判断刷新与更多
     */
    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public boolean isHasMoreDatas() {
        return hasMoreDatas;
    }

    public void setHasMoreDatas(boolean hasMoreDatas) {
        this.hasMoreDatas = hasMoreDatas;
    }

    public MaterialRefreshLayout getRefreshView() {
        return materialRefreshLayout;
    }

    /**
     * 刷新维度ID
     */
    protected abstract int getListViewId();

    /**
     * 取消无数据提示语
     */
    protected abstract void hintNoData();

    /**
     * 刷新与上拉加载逻辑
     */
    protected abstract void loadListDatas();
}
