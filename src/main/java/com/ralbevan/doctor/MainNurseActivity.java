package com.ralbevan.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.ralbevan.doctor.nurse.HomeNurseFragment;
import com.ralbevan.doctor.nurse.UserCenterNurseFragment;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Nurse main screen: the home and user-centre tabs in a pager kept in step with a radio group. Like
 * MainDocActivity it also handles the logout broadcast, push tags, and exit on a double back press.
 */
public class MainNurseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, OnFragmentInteractionListener {

    @BindView(R.id.rb_0)
    RadioButton rb0;
    @BindView(R.id.rb_1)
    RadioButton rb1;

    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.vp_main)
    NoScorllViewPager vpMain;
    private ArrayList<Fragment> fragments;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nurse);
        ButterKnife.bind(this);
        setJPushTags();
        initViews();
        registBroadcat();
        new UpdateManager(this).checkUpdate(10);
    }

    private void initViews() {
        fragments = new ArrayList<>();
        fragments.add(new HomeNurseFragment());
        fragments.add(new UserCenterNurseFragment());

        vpMain.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        vpMain.setOffscreenPageLimit(2);
        vpMain.addOnPageChangeListener(this);
        rgMain.setOnCheckedChangeListener(this);
        rgMain.check(R.id.rb_0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0–1 map to rb_0–rb_1 in the order of the fragment list in initViews.
        switch (position) {
            case 0:
                rgMain.check(R.id.rb_0);
                break;
            case 1:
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
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rb_1:
                vpMain.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    /**
     * Registered here and unregistered in onDestroy.
     */
    private void registBroadcat() {
        // 注册退出登录广播
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share board is opened on this activity, so the share SDK gets its results here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private long firstTimeMillis = 0;

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT".equals(action)) {
                //退出登录
                CommonUtils.clearCache(context);
                JPushInterface.setAlias(MainNurseActivity.this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                Intent intent1 = new Intent(context, LoginActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void setJPushTags() {
        // 当前分组的标签
        Set<String> tags = new HashSet<>();
        tags.add("nurse");
        // Stays empty when logged out, as on the doctor side.
        String alias = "";
        if (CommonUtils.isLogin(this)) {
            alias = "nurse_" + MyShareprefrence.getInstance().getStringData("UUID");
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
        // Exits only on two presses within 2000 ms; the first press shows the toast.
        if (System.currentTimeMillis() - firstTimeMillis > 2000) {
            firstTimeMillis = System.currentTimeMillis();
            Toast.makeText(mContext, R.string.exit_warning, Toast.LENGTH_SHORT).show();
        } else {
            exitAll();
        }
    }

}
