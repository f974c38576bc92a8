/*
 * Hosts a two-page doctor community screen: a ViewPager of two BbsHotFragment2 lists kept in step
 * with a two-button RadioGroup, plus a title bar whose action opens AddBbsActivity. Swiping a page
 * checks the matching radio button, and checking a button moves the pager; mCurrentPage tracks the
 * page on both paths. When an activity started from here returns, onActivityResult posts message 1
 * to the handler, which refreshes both lists. That refresh relies on fragments holding exactly
 * those two BbsHotFragment2 instances, at indices 0 and 1.
 */
package com.ralbevan.doctor.docbbs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.FragmentAdapter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;

import java.util.ArrayList;

/**
 * 医生社区
 */

public class DocBbsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.vp_main)
    NoScorllViewPager vpMain;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.title_back)
    ImageButton mIb_back;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.tv_action)
    TextView mTv_action;

    /**
     * Pages in pager order; entries 0 and 1 must stay BbsHotFragment2 because the handler casts
     * them.
     */
    ArrayList<Fragment> fragments;
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs);

        ButterKnife.bind(this);

        initViews();
    }

    /**
     * 初始化控件
     */

    private void initViews() {
        initTitle();

        fragments = new ArrayList<Fragment>();
        fragments.add(BbsHotFragment2.newInstance(1));
        fragments.add(BbsHotFragment2.newInstance(2));

        vpMain.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 4 is more than the two pages, so neither fragment is torn down when off
        // screen and both can be refreshed.
        vpMain.setOffscreenPageLimit(4);
        vpMain.setNoScroll(false);
        vpMain.addOnPageChangeListener(this);
        rgMain.setOnCheckedChangeListener(this);
        // The listener is set before this call, so the initial check also fires onCheckedChanged
        // and shows page 0.
        rgMain.check(R.id.rb_0);
    }

    private void initTitle() {
        mTv_title.setText("医生社区");

        // Gives the action view a fixed width and height taken from dimension resources and equal
        // left and right margins, then centers the "发帖" label over an icon background.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) this.getResources().getDimension(R.dimen.common_footer_item_height), (int) this.getResources().getDimension(R.dimen.about_logo_top));
        lp.gravity = Gravity.CENTER;
        int w = (int) getResources().getDimension(R.dimen.width);
        lp.setMargins(w, 0, w, 0);
        mTv_action.setLayoutParams(lp);
        mTv_action.setGravity(Gravity.CENTER);
        mTv_action.setText("发帖");
        mTv_action.setBackgroundResource(R.drawable.bbs_add_icon);
    }

    @OnClick({R.id.title_back, R.id.tv_action})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action:
                // Posting requires login; otherwise a login dialog is shown and nothing opens.
                if (CommonUtils.isLogin(this)) {
                    startActivityForResult(new Intent(mContext, AddBbsActivity.class), 0);
                } else {
                    DialogUtil.loginDialog(this);
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio buttons in step with swipes; RadioGroup.check on the id that is already
        // checked does nothing, so this method and onCheckedChanged do not call each other
        // endlessly.
        switch (position) {
            case 0:
                mCurrentPage = 0;
                rgMain.check(R.id.rb_0);
                break;
            case 1:
                mCurrentPage = 1;
                rgMain.check(R.id.rb_1);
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
                // Passing false jumps to the page without scroll animation.
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rb_1:
                mCurrentPage = 1;
                vpMain.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sent for every returned result, whatever requestCode or resultCode is, so both lists
        // reload after any return from the post screen.
        handler.sendEmptyMessage(1);
    }

    /**
     * Created on the thread that builds the activity, which is the main thread, so the list
     * updates run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ((BbsHotFragment2) fragments.get(0)).updateListData();

                ((BbsHotFragment2) fragments.get(1)).updateListData();
            }
        }
    };
}
