/*
 * Hosts two pages in a ViewPager: ConsultationFragment2's list at index 0 and ApplyConsFragment's
 * form at index 1. The pager is kept in step with a RadioGroup, and each side's listener updates
 * the other, so choosing a tab or changing the page ends in the same state. The activity also
 * receives picker results: it hands a chosen photo path to the form page and asks the list page to
 * reload. ApplyConsFragment depends on this activity for showDialog and dismissDialog.
 */
package com.ralbevan.doctor.home.consultation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.FragmentAdapter;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;

import java.util.ArrayList;

public class ConsultationActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.vp_main)
    NoScorllViewPager vpMain;
    @BindView(R.id.title_back)
    ImageButton mIb_back;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.tv_action)
    TextView mTv_action;

    /**
     * Mirrors the page index last selected, 0 or 1, from either listener.
     */
    private int mCurrentPage = 0;//当前选中的页面
    /**
     * The order is fixed: the handler and onActivityResult reach the pages by casting index 0 and
     * index 1.
     */
    ArrayList<Fragment> fragments;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ((ConsultationFragment2) fragments.get(0)).updateListData();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        initTitle();

        fragments = new ArrayList<>();
        fragments.add(new ConsultationFragment2());
        fragments.add(new ApplyConsFragment());
        vpMain.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Keeps both pages' fragments alive, so the index-based casts reach fragments that still
        // hold their views.
        vpMain.setOffscreenPageLimit(2);
        vpMain.setNoScroll(false);

        vpMain.addOnPageChangeListener(this);
        rgMain.setOnCheckedChangeListener(this);

        // Checking rb_0 fires onCheckedChanged, which shows page 0 as the starting page.
        rgMain.check(R.id.rb_0);
    }

    private void initTitle() {
        mTv_title.setText("申请会诊");
        mTv_action.setText("客服");
        mTv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_larger));
    }


    @OnClick({R.id.title_back, R.id.tv_action})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                DialogUtil.callDialog(mContext);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mCurrentPage = 0;
                // check triggers onCheckedChanged, which asks for the page already showing.
                // RadioGroup.check on the id that is already checked does nothing, so the two
                // listeners do not loop.
                rgMain.check(R.id.rb_0);
                break;
            case 1:
                mCurrentPage = 1;
                rgMain.check(R.id.rb_1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_0:
                mCurrentPage = 0;
                // false switches the page without a scroll animation.
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rb_1:
                mCurrentPage = 1;
                vpMain.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    /**
     * 回调的方法：当选择图片返回后被调用
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sent before the resultCode check, so the list reloads on every result, including a
        // cancelled pick.
        handler.sendEmptyMessage(1);
        if (resultCode != RESULT_OK) {
            return;
        }
        // PhotoPicker turns the result into a file path. An empty path means nothing usable came
        // back, and the form is left unchanged.
        String picPath = PhotoPicker.onActivityResult(requestCode, resultCode, data, this);
        if (!TextUtils.isEmpty(picPath)) {
            ((ApplyConsFragment) (fragments.get(1))).setPicPath(picPath);
        }
    }
}
