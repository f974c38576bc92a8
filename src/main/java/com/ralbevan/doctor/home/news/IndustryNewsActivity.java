/*
 * Hosts two news-list pages in a pager with a radio group of tabs and keeps the two in step.
 * initViews builds the pages from PolicyNewsFragment2 with arguments 1 and 2, then checks the
 * first tab, which through onCheckedChanged shows page 0. A swipe reaches onPageSelected, which
 * checks the matching tab; a tab tap reaches onCheckedChanged, which moves the pager without
 * animation.
 */
package com.ralbevan.doctor.home.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;

import java.util.ArrayList;

public class IndustryNewsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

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

    ArrayList<Fragment> fragments;

    private int mCurrentPage = 0;//当前页，默认为0


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTv_title.setText("行业动态");
        fragments = new ArrayList<>();

        fragments.add(PolicyNewsFragment2.newInstance(1));
        fragments.add(PolicyNewsFragment2.newInstance(2));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        vpMain.setAdapter(adapter);
        // A limit of 4 is more than the two pages, so neither page is destroyed while it is off
        // screen.
        vpMain.setOffscreenPageLimit(4);
        vpMain.setNoScroll(false);
        vpMain.addOnPageChangeListener(this);
        rgMain.setOnCheckedChangeListener(this);
        // This fires onCheckedChanged, which selects page 0; the mutual callbacks stop after one
        // round because RadioGroup.check does nothing for an id that is already checked.
        rgMain.check(R.id.rb_0);
    }


    ///////////////以下为点击事件
    @OnClick({R.id.title_back})
    public void doClick(View view) {
        // Only the back button is registered through the click annotation, so it is the single
        // case handled.
        switch (view.getId()) {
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
        // Only positions 0 and 1 exist, and each must map to the same tab id that onCheckedChanged
        // maps back to that position.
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
                // Passing false switches pages without the slide animation, so a tab tap jumps
                // straight to its page.
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rb_1:
                mCurrentPage = 1;
                vpMain.setCurrentItem(1, false);
                break;

        }

    }
}
