/*
 * Builds the doctor home screen inside a pull-to-refresh layout: an ad carousel, a four-entry
 * function grid and a list of at most three hot BBS posts. Once the activity exists, the views and
 * the list adapter are set up, and then loadDatas issues the ad and BBS requests through
 * HomePresenter. Results handed to next() are sorted by the class of the first list element.
 * complete() ends the refresh spinner one second later. Grid taps open news, BBS, consultation or
 * appointment screens, and the last two require a login first.
 */
package com.ralbevan.doctor.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseFragment;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.docbbs.adapter.BbsListAdapter;
import com.ralbevan.doctor.docbbs.model.BbsModel;
import com.ralbevan.doctor.docbbs.ui.DocBbsActivity;
import com.ralbevan.doctor.home.consultation.ConsultationActivity;
import com.ralbevan.doctor.home.model.AdModel;
import com.ralbevan.doctor.home.news.IndustryNewsActivity;
import com.ralbevan.doctor.home.presenter.HomePresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.widget.NoScrollGridView;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;
import com.ralbevan.doctor.widget.viewpager.CustomViewScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDocFragment extends BaseFragment implements IView {
    @BindView(R.id.ad_view)
    CustomViewScroll adView;/*广告位*/
    @BindView(R.id.gd_function)
    NoScrollGridView gdFunction;
    @BindView(R.id.news_info)
    RecyclerView hotBbsList;
    @BindView(R.id.refresh_layout)
    CircleRefreshLayout refreshLayout;
    private BbsListAdapter mAdapter;

    /**
     * Index order fixes grid position: 0 news, 1 BBS, 2 consultation, 3 appointment, matching the
     * cases in btnOnClickQuickReservation.
     */
    private int[] icon = {R.mipmap.news, R.mipmap.docbbs, R.mipmap.consultation, R.mipmap.appointment};
    /**
     * SimpleAdapter pairs from and to by index, so each map key fills the view id at the same
     * position.
     */
    private String[] from = {"icon", "iconName", "iconContent"};
    private int[] to = {R.id.iv_home_icon, R.id.textView1, R.id.textView2};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View mRootView = inflater.inflate(R.layout.home_fragment, container, false);
        // Fills every @BindView field and click handler through HomeDocFragment_ViewBinding;
        // initViews reads those fields, so this must run first.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come before loadDatas because next() writes into mAdapter and adView.
        initViews();
        loadDatas();
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(new CircleRefreshLayout.OnCircleRefreshListener() {
            @Override
            public void refreshing() {
                // A pull reissues both requests; complete() later stops the spinner.
                loadDatas();
            }

            @Override
            public void completeRefresh() {

            }
        });
        // 创建与表格元素对应的Adapter对象
        List<Map<String, Object>> functionItems = new ArrayList<Map<String, Object>>();
        // Fills functionItems in place with one map per icon.
        this.getData(functionItems);
        SimpleAdapter adapter = new SimpleAdapter(
                getActivity(),
                functionItems,
                R.layout.home_func_layout,
                from,
                to);
        gdFunction.setAdapter(adapter);

        initHotBbs();
    }

    private void initHotBbs() {
        hotBbsList.setLayoutManager(new CatchCrashLinearLayoutManager(getActivity()));

        // Every row is forced to TYPE_ITEM and the count is capped, so the home list never shows a
        // footer row.
        mAdapter = new BbsListAdapter(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                return TYPE_ITEM;
            }

            @Override
            public int getItemCount() {
                // Example: if super.getItemCount() returns 5, realCount is 4 and 3 rows show; if
                // it returns 3, 2 rows show.
                int realCount = super.getItemCount() - 1;// 不计额外的一项，最多显示3条
                return realCount >= 3 ? 3 : realCount;
            }
        };
        hotBbsList.setAdapter(mAdapter);
        hotBbsList.setItemAnimator(new DefaultItemAnimator());
    }

    private ArrayList<AdModel> adListModel = null;

    private void loadDatas() {
        // Display type 1 is sent to the presenter as the string "1".
        int DisplayType = 1;
        HomePresenter.getAdList(this, String.valueOf(DisplayType));
        HomePresenter.getBbsListInfo(this, 0);
    }

    private void initAdList() {
        adView.setRatio(0.4557f);
        // 设置广告数据源
        adView.setCarAds(adListModel);
        adView.clearView();/*清除广告内容*/
        adView.getHandler().sendEmptyMessage(2);/*启动消息开始轮播广告*/
    }

    /**
     * Builds one map per icon; names[i] and contents[i] are read for i up to icon.length - 1, so
     * both string arrays need at least four entries. The list passed in is returned.
     */
    public List<Map<String, Object>> getData(List<Map<String, Object>> functionItems) {
        String[] names = getResources().getStringArray(R.array.h_function_name);
        String[] contents = getResources().getStringArray(R.array.h_function_content);
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", icon[i]);
            map.put("iconName", names[i]);
            map.put("iconContent", contents[i]);
            functionItems.add(map);
        }

        return functionItems;
    }

    @OnItemClick(R.id.gd_function)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only gd_function is bound to this handler, so the switch has a single case.
        switch (parent.getId()) {
            case R.id.gd_function:/*功能区*/
                btnOnClickQuickReservation(position);
                break;
        }
    }

    @OnClick({R.id.more_bbs, R.id.more_bbs2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_bbs:
            case R.id.more_bbs2:
                startActivity(new Intent(getActivity(), DocBbsActivity.class));
                break;
        }
    }

    /** 快速预约功能 */
    private void btnOnClickQuickReservation(int position) {
        // Cases 2 and 3 open their screen only for a logged-in user and otherwise show the login
        // dialog; any other position does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), IndustryNewsActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), DocBbsActivity.class));
                break;
            case 2:
                if (CommonUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), ConsultationActivity.class));
                } else {
                    DialogUtil.loginDialog(getActivity());
                }
                break;
            case 3:
                if (CommonUtils.isLogin(getActivity())) {
                    startActivity(new Intent(mContext, AppointmentActivity.class));
                } else {
                    DialogUtil.loginDialog(getActivity());
                }
                break;
        }
    }

    @Override
    public void next(Object data) {
        try {
            // An empty list returns early, so the ads and posts already on screen stay. Data that
            // is not a List throws ClassCastException and is logged below.
            if (((List) data).size() < 1) return;
            // Dispatch uses exact class equality, so a subclass of AdModel or BbsModel matches
            // neither branch.
            Class dClass = ((List) data).get(0).getClass();
            if (dClass == AdModel.class) {
                // The unchecked cast needs an ArrayList; any other List type throws and is only
                // logged.
                adListModel = (ArrayList<AdModel>) data;
                initAdList();
            } else if (dClass == BbsModel.class) {
                mAdapter.setData((ArrayList<BbsModel>) data);
                // No more pages are offered on the home list.
                mAdapter.setHasMore(false);
            }
        } catch (Exception e) {
            ILog.e("HomeDocFragment", e.toString());
        }
    }

    @Override
    public void complete() {
        // new Handler() binds to the calling thread's looper. The 1000 ms delay keeps the spinner
        // visible for one more second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefreshing();
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ad loop once the fragment's view is torn down.
        adView.stopLoop();
    }
}
