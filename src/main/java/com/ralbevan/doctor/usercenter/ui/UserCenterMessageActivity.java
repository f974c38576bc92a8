/*
 * Shows a paged list of messages, with pull-to-refresh and loading more at the bottom. updateData
 * resets to page 0 and asks UserPresenter.getMessageInfo for a page. Results come back through
 * next, which fills or appends to MessageAdapter. complete then clears the loading flag and stops
 * the refresh animation. pageNum moves on only when a page holds data or a later page arrives, and
 * a page of fewer than 10 items marks the end of the list. Tapping the empty-state panel reloads
 * from the first page.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.adapter.MessageAdapter;
import com.ralbevan.doctor.usercenter.model.MessageModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;

import java.util.ArrayList;

public class UserCenterMessageActivity extends BaseActivity implements IView {
    @BindView(R.id.rv_recycler_view) RecyclerView mRvMessage;

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.refresh_layout) CircleRefreshLayout refreshLayout;

    @BindView(R.id.ll_no_data) LinearLayout mLl_no_data;
    @BindView(R.id.ll_no_login) LinearLayout mLl_no_login;

    /**
     * Fetches message pages and reports back to this activity through the IView methods next and
     * complete.
     */
    UserPresenter userPresenter;


    private CatchCrashLinearLayoutManager layoutManager;
    private MessageAdapter mAdapter;
    /**
     * Page index sent with the next request. At 0, the next response replaces the adapter's
     * content instead of adding to it.
     */
    private int pageNum = 0;
    /**
     * Last visible adapter position, refreshed on every scroll and compared with the item count
     * once scrolling stops.
     */
    private int lastItem = 0;
    /**
     * Pull-to-refresh and the empty-panel tap neither check nor set this flag; only the
     * bottom-of-list path does.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler_view_activity);
        ButterKnife.bind(this);
        userPresenter = new UserPresenter();
        initView();
    }

    private void initView() {
        mTvTitle.setText(getResources().getString(R.string.u_message_list));
        // The login prompt shares this layout but is never shown here; only the empty-data panel
        // is used.
        mLl_no_login.setVisibility(View.GONE);
        layoutManager = new CatchCrashLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMessage.setLayoutManager(layoutManager);
        // 设置adapter
        mAdapter = new MessageAdapter(mContext);
        mRvMessage.setAdapter(mAdapter);
        // 设置item动画
        mRvMessage.setItemAnimator(new DefaultItemAnimator());
        // Listeners are attached before the first request, so a refresh gesture during that load
        // is already handled.
        initRecyclerView();
        updateData();
    }

    private void loadData() {
        userPresenter.getMessageInfo(this, pageNum);
    }

    public void updateData() {
        hintNoData();
        // Resetting to 0 makes the coming response clear the old list. Setting hasMore back to
        // true lets loading more work again after an earlier page marked the end.
        pageNum = 0;
        mAdapter.setHasMore(true);
        loadData();
    }

    private void initRecyclerView() {
        //加载更多监听器
        mRvMessage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastItem = layoutManager.findLastVisibleItemPosition();//获取最后一个可见的ItemPosition
            }


            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 items, scrolling stops with lastItem 9, and 9 + 1 == 10 starts
                // a load of the page in pageNum.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastItem + 1) == mAdapter.getItemCount()) {
                    //加载更多（滑动到底部时加载）
                    if (mAdapter.isHasMore() && !isLoad) {
                        // Set here and cleared in complete(); it blocks a second request meanwhile.
                        isLoad = true;
                        loadData();
                    }
                }
            }
        });
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new CircleRefreshLayout.OnCircleRefreshListener() {
            @Override
            public void refreshing() {
                // A pull-to-refresh restarts from page 0, whatever page was reached.
                updateData();
            }

            @Override
            public void completeRefresh() {

            }
        });

        //缺省页点击刷新
        mLl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateData();
            }
        });

    }

    /**
     * 隐藏缺省页
     */
    protected void hintNoData() {
        if (mLl_no_data.getVisibility() == View.VISIBLE) {
            mLl_no_data.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.title_back})
    public void doClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    public void next(Object data) {
        // Any reply that is not a BaseModel is treated as a failure: the empty panel replaces the
        // list. The cast assumes resp_data holds MessageModel items.
        if (data instanceof BaseModel) {
            updateMessageList((ArrayList<MessageModel>) ((BaseModel) data).getResp_data());
        } else {
            mLl_no_data.setVisibility(View.VISIBLE);
            mRvMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void complete() {
        // Runs after each request, which also ends the refresh spinner started by a pull.
        isLoad = false;
        refreshLayout.finishRefreshing();
    }

    private void updateMessageList(ArrayList<MessageModel> list) {
        // A page without data counts as an empty one.
        if (list == null) list = new ArrayList<>();
        // Only the first page clears the adapter; later pages go to setData without clearing.
        if (pageNum == 0) {
            mAdapter.clearData();
        }
        // An empty first page leaves pageNum at 0 and hasMore true, so the next refresh or panel
        // tap asks for page 0 again.
        if (list.size() == 0 && pageNum == 0) {
            mAdapter.setHasMore(true);
            mLl_no_data.setVisibility(View.VISIBLE);
            mRvMessage.setVisibility(View.GONE);
        } else {
            // 显示recycle view & 隐藏空view
            mLl_no_data.setVisibility(View.GONE);
            mRvMessage.setVisibility(View.VISIBLE);
            // Example: a first page of 10 items sets pageNum to 1 and keeps hasMore. A second page
            // of 4 sets pageNum to 2 and hasMore to false, and an empty later page also ends
            // paging, since 0 < 10.
            pageNum += 1;
            mAdapter.setData(list);
            if (list.size() < 10) {
                mAdapter.setHasMore(false);
            }
        }
    }
}
