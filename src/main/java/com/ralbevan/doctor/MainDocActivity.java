/*
 * Doctor main screen: four fragment tabs in a pager, driven by a radio group, with the two kept in
 * step in both directions. onCreate registers the push alias and tags, builds the tabs, registers
 * a logout receiver that stays live until onDestroy, and starts an update check. Activity results
 * go first to the share SDK; a picked photo path is then handed to the second tab's fragment. Back
 * must be pressed twice within two seconds to leave.
 */
package com.ralbevan.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.FragmentAdapter;
import com.ralbevan.doctor.common.OnFragmentInteractionListener;
import com.ralbevan.doctor.common.UpdateManager;
import com.ralbevan.doctor.docbbs.ui.DocBbsAddFragment;
import com.ralbevan.doctor.home.ui.HomeDocFragment;
import com.ralbevan.doctor.message.MessageFragment;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;
import com.ralbevan.doctor.usercenter.ui.UserCenterDocFragment;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MainDocActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, OnFragmentInteractionListener {


    @BindView(R.id.rb_0)
    RadioButton rb0;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;

    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.vp_main)
    NoScorllViewPager vpMain;
    /**
     * List order is tab order: indexes 0 to 3 match rb_0 to rb_3, and index 1 must stay the
     * DocBbsAddFragment that onActivityResult casts to.
     */
    private ArrayList<Fragment> fragments;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setJPushTags();
        initViews();
        registBroadcat();
        new UpdateManager(this).checkUpdate(10);
    }

    private void initViews() {
        fragments = new ArrayList<>();
        fragments.add(new HomeDocFragment());
        fragments.add(new DocBbsAddFragment());
        fragments.add(new MessageFragment());
        fragments.add(new UserCenterDocFragment());

        vpMain.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 4 covers every other page (3 would do), so all fragments stay attached and
        // index 1 can take a picture path even while another tab is shown.
        vpMain.setOffscreenPageLimit(4);
        vpMain.addOnPageChangeListener(this);
        rgMain.setOnCheckedChangeListener(this);
        // Checking rb_0 fires onCheckedChanged, which shows page 0.
        rgMain.check(R.id.rb_0);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a page change onto the radio group. onCheckedChanged then asks for the page
        // already shown, which ViewPager ignores, so the two listeners do not loop.
        switch (position) {
            case 0:
                rgMain.check(R.id.rb_0);
                break;
            case 1:
                rgMain.check(R.id.rb_1);
                break;
            case 2:
                rgMain.check(R.id.rb_2);
                break;
            case 3:
                rgMain.check(R.id.rb_3);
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
                // false switches the page without the slide animation.
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rb_1:
                vpMain.setCurrentItem(1, false);
                break;
            case R.id.rb_2:
                vpMain.setCurrentItem(2, false);
                break;
            case R.id.rb_3:
                vpMain.setCurrentItem(3, false);
                break;

            default:
                break;
        }
    }


    /**
     * Pairs with the unregisterReceiver call in onDestroy.
     */
    private void registBroadcat() {
        // 注册退出登录广播
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT");
        // Only senders holding the app's signature permission reach it; other apps cannot log out.
        registerReceiver(receiver, filter, "com.ralbevan.doctor.permission.LOGOUT", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the RESULT_OK check so the share SDK also sees cancelled or failed
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        String picPath = PhotoPicker.onActivityResult(requestCode, resultCode, data, mContext);
        // An empty or null path means nothing usable was picked, and the fragment is left
        // unchanged.
        if (!TextUtils.isEmpty(picPath)) {
            ((DocBbsAddFragment) fragments.get(1)).setPicPath(picPath);
        }
    }

    /**
     * Time of the last back press that showed the exit warning; starting at 0 makes the first
     * press always warn.
     */
    private long firstTimeMillis = 0;

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On logout, cached data is wiped, the alias set in setJPushTags is reset to an empty
            // string, and LoginActivity is brought to the front.
            if ("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT".equals(action)) {
                //退出登录
                CommonUtils.clearCache(context);
                JPushInterface.setAlias(MainDocActivity.this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                Intent intent1 = new Intent(context, LoginActivity.class);
                // CLEAR_TOP together with SINGLE_TOP removes activities above an existing
                // LoginActivity and reuses that instance instead of creating another.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Each doctor device gets the tag doctor. The alias is doctor_ plus the stored UUID when
     * logged in (UUID abc gives doctor_abc) and empty otherwise.
     */
    private void setJPushTags() {
        // 当前分组的标签
        Set<String> tags = new HashSet<>();
        tags.add("doctor");
        String alias = "";
        if (CommonUtils.isLogin(this)) {
            alias = "doctor_" + MyShareprefrence.getInstance().getStringData("UUID");
        }
        JPushInterface.setAliasAndTags(mContext, alias, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                ILog.e("JPush --> ", "Tags: " + set.toString() + ", Alias: " + s);
            }
        });
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // For example, a first press at t shows the toast and stores t. A second press at t+1500
        // is within 2000 ms and calls exitAll, while one at t+2500 warns again and restarts the
        // window.
        if (System.currentTimeMillis() - firstTimeMillis > 2000) {
            firstTimeMillis = System.currentTimeMillis();
            Toast.makeText(mContext, R.string.exit_warning, Toast.LENGTH_SHORT).show();
        } else {
            exitAll();
        }
    }

}
