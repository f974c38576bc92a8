/*
 * Builds a 30-day appointment calendar starting today and fills each day with booking counts and
 * hospital names from the server. initDatas makes one CalendarModel per day, plus a month header
 * before the first day and before each day that falls on the 1st. getAppointment asks
 * HomePresenter for the status list, and the list arrives in next. next rebuilds the calendar and
 * copies each status onto the day whose yyyyMMdd time matches its date. A pull on the circle
 * refresh layout repeats the request, and complete ends the refresh animation.
 */
package com.ralbevan.doctor.home.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.home.adpater.HomeAppointmentAdapter;
import com.ralbevan.doctor.home.model.AppointmentModel;
import com.ralbevan.doctor.home.model.CalendarModel;
import com.ralbevan.doctor.home.presenter.HomePresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.widget.RecycleViewDivider;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;
import com.ralbevan.doctor.widget.circlerefreshlayout.CustomCircleRefreshlayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约列表
 */

public class AppointmentActivity extends BaseActivity implements IView {

    @BindView(R.id.title_back)
    ImageButton mIb_back;
    @BindView(R.id.tv_action)
    TextView mTv_action;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    private HomeAppointmentAdapter mAdapter = null;
    private CatchCrashLinearLayoutManager layoutManager = null;
    /**
     * Mixed list of month headers, which set only the month, and day entries, which set the day,
     * week and time; the adapter receives this same list.
     */
    private List<CalendarModel> mDatas = null;

    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.refresh_layout)
    CustomCircleRefreshlayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTv_action.setText(getResources().getString(R.string.u_reservation_service));
        mTv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_larger));
        mDatas = new ArrayList<>();
        // Must run after mDatas exists and before the adapter is built, so the first render
        // already shows the 30 days without counts.
        initDatas();
        mAdapter = new HomeAppointmentAdapter(mContext, mDatas);
        layoutManager = new CatchCrashLinearLayoutManager(MyApplication.mContext);
        layoutManager.setOrientation(CatchCrashLinearLayoutManager.VERTICAL);
        rvHome.setLayoutManager(layoutManager);
        rvHome.setAdapter(mAdapter);

        rvHome.addItemDecoration(new RecycleViewDivider(this, CatchCrashLinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.auxiliary_text_color)));
        refreshLayout.setOnRefreshListener(new CircleRefreshLayout.OnCircleRefreshListener() {
            @Override
            public void completeRefresh() {

            }

            @Override
            public void refreshing() {

                getAppointment();
            }
        });

        // Initial request; the listener's refreshing callback issues the same request on each
        // pull.
        getAppointment();

    }

    private void getAppointment() {

        HomePresenter.getAppointment(this);
    }

    @Override
    public void next(Object model) {

        if (model instanceof AppointmentModel) {
            AppointmentModel data = (AppointmentModel)model;

            mAdapter.clear();
            // initDatas appends to mDatas, rebuilding the 30 days from the current clock before
            // the status values are copied in.
            initDatas();
            for (AppointmentModel.Data status : data.getStatus()) {

                // month header entries shift the day entries, so search the whole list
                for (int i = 0; i < mDatas.size(); i++) {
                    // The status date is compared with the day's yyyyMMdd string; month headers
                    // never get a time, and a status with no matching day is skipped.
                    if (status.getDate().equals( mDatas.get(i).getTime())) {
                        CalendarModel day = mDatas.get(i);
                        // Count strings must parse as plain integers; otherwise Integer.parseInt
                        // throws.
                        day.setAm_count(Integer.parseInt(status.getAm_bespeak_cnt()));
                        day.setPm_count(Integer.parseInt(status.getPm_bespeak_cnt()));

                        // The morning and afternoon slots both take the same hospital name from
                        // the status.
                        day.setAm_hospital(status.getHospital_name());
                        day.setPm_hospital(status.getHospital_name());
                        break;
                    }

                }

            }
            mAdapter.setHasMore(false);
            mAdapter.notifyDataSetChanged();
        }

    }
    private void initDatas() {

        for (int i = 0; i < 30; i++) {
            // Offset of i whole days in milliseconds; the long literal keeps the product from
            // overflowing int, since i = 29 gives 2,505,600,000, which is above Integer.MAX_VALUE.
            long dayOffset = i * 1000L * 60 * 60 * 24;
            Date newDate = new Date(System.currentTimeMillis() + dayOffset);
            Calendar cal = Calendar.getInstance();
            cal.setTime(newDate);
            mTv_title.setText("预约列表");

            // A header always comes before the first day, and later headers appear only where a
            // day is the 1st. Example: starting on the 20th of a 31-day month, the entries are a
            // header, days 20 to 31, a header, then days 1 to 18, which makes 32 entries.
            if (i == 0) {
                CalendarModel monthHeader = new CalendarModel();
                // Calendar.MONTH is zero-based, which is why 1 is added before the month suffix.
                monthHeader.setMonth((cal.get(Calendar.MONTH) + 1) + "月");
                mDatas.add(monthHeader);
            }
            if ((i != 0) &&(cal.get(Calendar.DATE) + "").equals("1")) {
                CalendarModel monthHeader = new CalendarModel();
                monthHeader.setMonth((cal.get(Calendar.MONTH) + 1) + "月");
                mDatas.add(monthHeader);
            }

            // Recomputes the same moment from a fresh clock read and formats it as yyyyMMdd to key
            // this day for matching in next.
            long nextTime = System.currentTimeMillis() + dayOffset;
            CalendarModel day = new CalendarModel();
            day.setDay(cal.get(Calendar.DATE));
            day.setWeek(CommonUtils.getWeekOfDate(newDate));
            day.setTime(CommonUtils.getDate("yyyyMMdd", nextTime + ""));
            mDatas.add(day);

        }
    }

    @Override
    public void complete() {
        refreshLayout.finishRefreshing();
    }

    /**
     * The action text opens the call dialog, and the back button closes the screen.
     */
    @OnClick({R.id.title_back, R.id.tv_action})
    public void doClick(View v) {

        switch (v.getId()) {
            case R.id.tv_action:
                DialogUtil.callDialog(mContext);
            break;
            case R.id.title_back:
                finish();
                break;

        }

    }


}
