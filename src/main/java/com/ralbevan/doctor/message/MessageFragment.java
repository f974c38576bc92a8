/*
 * Shows the logged-in user's messages in a paged list with pull-to-refresh and a no-data panel, or
 * a login/register panel when logged out. Each load asks UserPresenter for page pageNum with this
 * fragment as the view. The answer arrives in next, which fills or appends to the adapter, and
 * then complete clears isLoad and stops the refresh animation. onResume, pull-to-refresh and a tap
 * on the no-data panel all go through updateData, which restarts at page 0; scrolling to the end
 * asks for the next page.
 */
package com.ralbevan.doctor.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseFragment;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.adapter.MessageAdapter;
import com.ralbevan.doctor.usercenter.model.MessageModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;
import com.ralbevan.doctor.usercenter.ui.RegisterActivity;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements IView {
	@BindView(R.id.rv_recycler_view)
	RecyclerView mRvMessage;

	@BindView(R.id.refresh_layout)
	CircleRefreshLayout refreshLayout;
	@BindView(R.id.ll_no_data)
	LinearLayout mLl_no_data;
	@BindView(R.id.title_back)
	ImageButton titleBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.ll_no_login)
	LinearLayout llNoLogin;

	/**
	 * Index of the next page to request; updateData resets it to 0, and updateMessageList advances
	 * it.
	 */
	private int pageNum = 0;
	/**
	 * Last visible adapter position, updated on each scroll and read when scrolling stops.
	 */
	private int lastItem = 0;
	/**
	 * Set when a next-page load starts and cleared in complete, so an idle scroll state cannot
	 * start a second load meanwhile.
	 */
	private boolean isLoad = false;
	private CatchCrashLinearLayoutManager layoutManager;
	private MessageAdapter mAdapterMsg;

	private UserPresenter userPresenter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_recycler_view_activity, container, false);
		ButterKnife.bind(this,view);
		userPresenter = new UserPresenter();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before onResume's updateData, which uses the adapter created here;
		// onActivityCreated comes before onResume.
		initView();
	}

	private void initView() {
		titleBack.setVisibility(View.INVISIBLE);
		layoutManager = new CatchCrashLinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvMessage.setLayoutManager(layoutManager);
		mRvMessage.setItemAnimator(new DefaultItemAnimator());

		tvTitle.setText("消息");
		mAdapterMsg = new MessageAdapter(mContext);
		mRvMessage.setAdapter(mAdapterMsg);
		initRecyclerView();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void loadData() {
		// When logged out, the list is cleared, the refresh stops and no request is made.
		if(CommonUtils.isLogin(getActivity())){
			llNoLogin.setVisibility(View.GONE);
			mRvMessage.setVisibility(View.VISIBLE);
		}else{
			llNoLogin.setVisibility(View.VISIBLE);
			mRvMessage.setVisibility(View.GONE);
			if(mAdapterMsg != null){
				mAdapterMsg.clearData();
			}
			refreshLayout.finishRefreshing();
			return;
		}
		userPresenter.getMessageInfo(this, pageNum);
	}

	public void updateData(){
		pageNum = 0;
		mAdapterMsg.setHasMore(true);
		loadData();
	}

	private void initRecyclerView() {
		//设置RecyclerView 的滚动事件
		mRvMessage.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//当前状态为停止滚动
				//且最后一个可见的位置是最后一项时，加载下一页
				int last = lastItem + 1;
				// With 10 items and last visible position 9, last equals the count, so page
				// pageNum is requested.
				if (!isLoad && newState == RecyclerView.SCROLL_STATE_IDLE && last == mAdapterMsg.getItemCount() && mAdapterMsg.isHasMore()) {
					isLoad = true;
					loadData();
				}
			}

			//滚动发生中
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastItem = layoutManager.findLastVisibleItemPosition();
			}
		});
		refreshLayout.setOnRefreshListener(new CircleRefreshLayout.OnCircleRefreshListener() {
			@Override
			public void completeRefresh() {
			}

			@Override
			public void refreshing() {
				updateData();
			}
		});
		mLl_no_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateData();
			}
		});
	}

	@Override
	public void next(Object value) {
		if(value instanceof  BaseModel){
			// resp_data is treated as a list of MessageModel, and any value that is not a
			// BaseModel shows the no-data panel.
			updateMessageList((ArrayList<MessageModel> )((BaseModel) value).getResp_data());
		}else {
			mLl_no_data.setVisibility(View.VISIBLE);
			mRvMessage.setVisibility(View.GONE);
		}
	}

	@Override
	public void complete() {
		isLoad = false;
		refreshLayout.finishRefreshing();
	}

	protected void hintNoData() {
		if(mLl_no_data.getVisibility() == View.VISIBLE){
			mLl_no_data.setVisibility(View.GONE);
		}

	}

	private void updateMessageList(ArrayList<MessageModel> list){
			// A page without data counts as an empty one.
			if (list == null) list = new ArrayList<>();
			if(pageNum == 0) {
				mAdapterMsg.clearData();
			}
			// An empty first page shows the no-data panel. An empty later page leaves the list as
			// is, but it still advances pageNum and turns hasMore off.
			if(list.size() == 0 && pageNum == 0 ) {

				mAdapterMsg.setHasMore(true);
				mLl_no_data.setVisibility(View.VISIBLE);
				mRvMessage.setVisibility(View.GONE);
			} else {
				mLl_no_data.setVisibility(View.GONE);
				mRvMessage.setVisibility(View.VISIBLE);
				pageNum ++;
				mAdapterMsg.setData(list);
				// A page shorter than 10 items is taken as the last one, which stops scroll
				// loading until updateData sets hasMore again.
				if(list.size() < 10)
					mAdapterMsg.setHasMore(false);
			}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	@OnClick({ R.id.btn_login, R.id.btn_reg})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			case R.id.btn_reg:
				startActivity(new Intent(getActivity(), RegisterActivity.class));
				break;
			default:
				break;
		}
	}
}
