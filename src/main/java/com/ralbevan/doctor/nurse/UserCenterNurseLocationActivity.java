/*
 * Shows the user's saved locations as a paged, pull-to-refresh list and lets them add, delete or
 * mark a default location. Refresh and load-more both go through initData, which asks
 * UserPresenter for page pageNum. Results come back through next() either as a list of rows or as
 * a Boolean action outcome. pageNum is the state they share: it is reset for a refresh and
 * advanced after each non-empty page. Adding is done in a separate screen started for a result,
 * and a matching result code reloads the list from the first page.
 */
package com.ralbevan.doctor.nurse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.usercenter.model.NurseLocationModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.widget.RefreshListShow;

import java.util.ArrayList;
import java.util.List;

public class UserCenterNurseLocationActivity extends BaseActivity implements IView, View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.refresh_listshow)
    RefreshListShow refreshListshow;

    private UserPresenter userPresenter;

    /**
     * Index of the next page to request, counting from 0; it is only advanced in next() after a
     * non-empty page arrives.
     */
    private int pageNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_location);
        ButterKnife.bind(this);
        initViews();

        // The first load is treated as a refresh, so the request starts at page 0.
        initData(true);
    }

    private void initViews() {
        userPresenter = new UserPresenter();
        tvTitle.setText("常用位置");
        tvAction.setText("新增");

        refreshListshow.setAdapter(new NurseLocationAdapter(mContext));
        refreshListshow.setLoadDataCallBack(new RefreshListShow.LoadDataCallBack() {
            @Override
            public void loadData() {
                initData(false);
            }

            @Override
            public void updateData() {
                initData(true);
            }
        });
    }

    private void initData(boolean isRefresh) {
        // Refresh resets to page 0, while load-more keeps the current value. For example, after
        // two non-empty pages pageNum is 2, so load-more requests page 2 and a refresh requests
        // page 0 again.
        pageNum = isRefresh ? 0 : pageNum;
        userPresenter.getNurseLocationList(UserCenterNurseLocationActivity.this, pageNum);
    }

    @Override
    public void next(Object object) {
        //设置默认后刷新
        if (object instanceof Boolean) {
            // A Boolean is read as the outcome of an action request; true reloads from page 0, and
            // false leaves the list unchanged.
            boolean isSuccess = (boolean) object;
            if (isSuccess) {
                initData(true);
            }
            return;
        }

        List<NurseLocationModel> locationModels = (List<NurseLocationModel>) object;
        if (locationModels != null && locationModels.size() > 0) {

            // Only the first element's type is checked before the whole list is handed to the
            // widget.
            if (locationModels.get(0) instanceof NurseLocationModel) {
                List<NurseLocationModel> datas = (ArrayList<NurseLocationModel>) locationModels;
                // pageNum is still 0 when the first page arrives, so that page replaces the list
                // contents and later pages are appended.
                if (pageNum == 0) {
                    refreshListshow.setData(datas);
                } else {
                    refreshListshow.addData(datas);
                }

                // Advancing only here means an empty reply leaves pageNum unchanged, so the next
                // load-more asks for the same page again.
                pageNum++;
            }
        } else {
            // An empty or null reply passes null to the widget, clearing the list on page 0 and
            // appending nothing on later pages.
            if (pageNum == 0) {
                refreshListshow.setData(null);
            } else {
                refreshListshow.addData(null);
            }
        }
    }

    @Override
    public void complete() {
        // Stops the widget's refresh indicator once a request has finished, whether or not it
        // returned rows.
        refreshListshow.finishRefreshing();
    }

    @OnClick({R.id.title_back, R.id.tv_action})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                //新增位置
                startActivityForResult(new Intent(mContext, UserCenterNurseLocationAddActivity.class), 123);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 123; backing out of the add screen returns neither, so the list is
        // not reloaded.
        if (requestCode == 123 && resultCode == 123) {
            initData(true);
        }
    }

    /**
     * 常用位置列表
     */
    class NurseLocationAdapter extends BaseAdapter<NurseLocationModel> {

        protected NurseLocationAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 gets a location row; every other type gets the footer holder.
            if (viewType == 0) {
                View inflate = inflater.inflate(R.layout.nurse_location_item, parent, false);
                return new LocationHolder(inflate);
            } else {
                View inflate = inflater.inflate(R.layout.common_item_footer, parent, false);
                return new FooterViewHolder(inflate);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LocationHolder) {
                LocationHolder holder1 = (LocationHolder) holder;
                final NurseLocationModel model = datas.get(position);

                holder1.tvLocation.setText(model.getPosition());
                // A flag of 1 marks the stored default location; any other value shows unchecked.
                holder1.cbDefault.setChecked(model.getFlag() == 1);
                holder1.cbDefault.setTextIsSelectable(false);
                holder1.cbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The isPressed check lets only a user tap send the request. When a holder
                        // is recycled, setChecked above runs while the previous row's listener is
                        // still attached, and without this check it could fire for the wrong
                        // model. Unchecking sends nothing.
                        if (isChecked && buttonView.isPressed()) {
                            // Byte 1 asks for this location to become the default; a true Boolean
                            // result then reloads the list through next().
                            userPresenter.getNurseLocationDefault(UserCenterNurseLocationActivity.this, model.getId(), (byte) 1);
                        }
                    }
                });

                //长按删除位置
                holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtil.MsgBoxTwoNoShow(mContext, "是否删除此位置信息？", "删除", "取消", new OKCallBack() {
                            @Override
                            public void ok(String edit) {
                                // Runs only when the dialog's confirm button is chosen; cancel
                                // does nothing.
                                userPresenter.getNurseLocationDelete(UserCenterNurseLocationActivity.this, model.getId());
                            }

                            @Override
                            public void cancel() {
                            }
                        }).show();

                        // Returning true consumes the long press, so no click is also delivered to
                        // the row.
                        return true;
                    }
                });
            } else {
                FooterViewHolder holder1 = (FooterViewHolder) holder;
                // isHasMore comes from BaseAdapter and decides whether the footer shows the
                // loading text or the no-more text.
                if (isHasMore) {
                    holder1.tv.setText(R.string.loading);
                } else {
                    holder1.tv.setText(R.string.no_more);
                }
            }
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        /**
         * Holds one row's location text and default checkbox, filled by ButterKnife from the
         * inflated row view.
         */
        class LocationHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_location)
            TextView tvLocation;
            @BindView(R.id.cb_default)
            CheckBox cbDefault;

            public LocationHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
