/*
 * Runs the nurse home screen: an ad carousel, a grid of shortcut cells, at most three hot forum
 * posts and a vertical scrolling ticker. onActivityCreated builds the views, then loadDatas fires
 * three presenter requests, and pull-to-refresh fires the same three again. Each result comes back
 * separately through next(), which routes a list by the exact class of its first element.
 * complete() ends the refresh animation one second later, and onDestroyView stops the two looping
 * scrollers.
 */
package com.ralbevan.doctor.nurse;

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
import com.ralbevan.doctor.home.model.HomeScrollModel;
import com.ralbevan.doctor.home.news.IndustryNewsActivity;
import com.ralbevan.doctor.home.presenter.HomePresenter;
import com.ralbevan.doctor.home.ui.AppointmentActivity;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.widget.NoScrollGridView;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;
import com.ralbevan.doctor.widget.viewpager.CustomVerticalViewScroll;
import com.ralbevan.doctor.widget.viewpager.CustomViewScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一级页面
 */
public class HomeNurseFragment extends BaseFragment implements IView {

	@BindView(R.id.ad_view)
	CustomViewScroll adView;
	@BindView(R.id.gd_function)
	NoScrollGridView gdFunction;
	@BindView(R.id.news_info)
	RecyclerView hotBbsList;
	@BindView(R.id.refresh_layout)
	CircleRefreshLayout refreshLayout;
	@BindView(R.id.customVerticalScroll)
	CustomVerticalViewScroll customVerticalScroll;
	/**
	 * Sets how many grid cells exist, because getData loops over this array's length, so the name
	 * and content string arrays need at least as many entries; with two icons only positions 0 and
	 * 1 can be clicked.
	 */
	private int icon[] = {
			R.mipmap.news, R.mipmap.docbbs
	};
	/**
	 * Paired by index with the view ids below: "icon" fills iv_home_icon, "iconName" fills
	 * textView1 and "iconContent" fills textView2.
	 */
	private String[] from = {"icon", "iconName", "iconContent"};
	private int[] to = {R.id.iv_home_icon, R.id.textView1, R.id.textView2};
	/**
	 * Stays null until next() receives a non-empty list of AdModel.
	 */
	private ArrayList<AdModel> adListModel = null;
	private BbsListAdapter mAdapter;//热门圈子列表适配器
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment2, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and mAdapter are set up before the requests go out, so results arriving in next()
		// find them ready.
		initViews();
		loadDatas();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		//刷新
		refreshLayout.setOnRefreshListener(new CircleRefreshLayout.OnCircleRefreshListener() {
			@Override
			public void completeRefresh() {

			}

			@Override
			public void refreshing() {
				// A pull reruns all three requests; the spinner stops only when complete() is
				// called.
				loadDatas();
			}
		});
		//首页功能选项卡
		ArrayList<Map<String, Object>> listItems = new ArrayList<>();
		// Fills listItems in place with one map per icon before the adapter is built on it.
		getData(listItems);

		SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItems, R.layout.home_func_layout, from, to);
		gdFunction.setAdapter(adapter);
		initHotBbs();
	}

	/**
	 * 加载数据
	 */
	private void loadDatas() {
		// The three requests are independent; next() tells their results apart by element type, so
		// they may arrive in any order.
		HomePresenter.getAdList(this, "1");
		HomePresenter.getBbsListInfo(this, 0);
		HomePresenter.getNurseHomeOrderList(this, 0);
	}

	/**
	 * 初始化轮播广告
	 */
	private void initAdList() {
		adView.setRatio(0.4557f);
		// Runs for every new ad list, so a refresh swaps the carousel's contents before restarting
		// it.
		adView.setCarAds(adListModel);
		adView.clearView();
		adView.getHandler().sendEmptyMessage(2);
	}

	/**
	 * 初始化圈子列表
	 */
	private void initHotBbs() {
		hotBbsList.setLayoutManager(new CatchCrashLinearLayoutManager(getActivity()));
		mAdapter = new BbsListAdapter(getActivity()) {
			@Override
			public int getItemCount() {
				// Drops one from the base count and caps the result at 3: a base count of 10 gives
				// 9, shown as 3; a base count of 3 gives 2.
				int count = super.getItemCount() - 1;
				if(count >= 3){
					return 3;
				}else {
					return count;
				}
			}

			@Override
			public int getItemViewType(int position) {
				// Every row reports type 0, so the base adapter builds the same row kind at each
				// position.
				return 0;
			}
		};
		hotBbsList.setAdapter(mAdapter);
		hotBbsList.setItemAnimator(new DefaultItemAnimator());

	}

	/**
	 * Builds one map per icon, reading names[i] and desc[i] at the same index, and returns the
	 * same list it was given.
	 */
	public List<Map<String, Object>> getData(List<Map<String, Object>> datalist) {

		String[] names = getResources().getStringArray(R.array.h_function_name);
		String[] desc = getResources().getStringArray(R.array.h_function_content);

		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("icon", icon[i]);
			map.put("iconName", names[i]);
			map.put("iconContent", desc[i]);
			datalist.add(map);
		}
		return datalist;
	}

	@OnItemClick(R.id.gd_function)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.gd_function:
				btnOnClickQuickReservation(position);
				break;
		}
	}

	@OnClick({R.id.more_bbs, R.id.more_bbs2})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.more_bbs:
			case R.id.more_bbs2:
				startActivity(new Intent(getActivity(), DocBbsActivity.class));//进去圈子
				break;
		}
	}

	/**
	 * @param position 判断点击位置
	 */
	private void btnOnClickQuickReservation(int position) {

		// Positions follow the order getData added cells: 0 opens industry news and 1 opens the
		// forum; 2 and 3 open their screen only when logged in and otherwise show the login
		// dialog.
		switch (position) {
			case 0:
				startActivity(new Intent(getActivity(), IndustryNewsActivity.class));// 行业资讯
				break;
			case 1:
				startActivity(new Intent(getActivity(), DocBbsActivity.class));//进去圈子
				break;
			case 2:
				if (CommonUtils.isLogin(getActivity())) {
					startActivity(new Intent(getActivity(), ConsultationActivity.class));//在线问诊
				} else {
					DialogUtil.loginDialog(getActivity());
				}
				break;
			case 3:
				if (CommonUtils.isLogin(getActivity())) {
					startActivity(new Intent(mContext, AppointmentActivity.class));//预约管理
				} else {
					DialogUtil.loginDialog(getActivity());
				}
				break;
		}
	}

	@Override
	public void next(Object data) {
		try {
			// An empty list is ignored, so the previous contents stay on screen; any exception in
			// this block, such as from a non-List result, is only logged.
			if (((List) data).size() < 1) return;
			Object item = ((List) data).get(0);
			// Compares exact classes, so a subclass of these models matches none of the branches.
			if (item.getClass() == AdModel.class) {
				adListModel = (ArrayList<AdModel>) data;
				initAdList();
			} else if (item.getClass() == BbsModel.class) {
				mAdapter.setData((ArrayList) data);
				// The home list never pages, so the adapter is told no more data follows.
				mAdapter.setHasMore(false);
			} else if (item.getClass() == HomeScrollModel.class) {//护士端
				// The ticker is made visible here, once a non-empty HomeScrollModel list arrives.
				customVerticalScroll.setVisibility(View.VISIBLE);
				customVerticalScroll.setStringList((List) data);
				customVerticalScroll.getHandler().sendEmptyMessage(2);
			}
		} catch (Exception e) {
			ILog.e("HomeDocFragment", e.toString());
		}
	}

	@Override
	public void complete() {
		// Waits 1000 ms before ending the refresh animation.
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
		// Both scrollers are stopped here because their views go away with this fragment's view.
		adView.stopLoop();
		customVerticalScroll.stopLoop();
	}
}
