/*
 * Builds the nurse main screen: a two-page pager holding HomeNurseFragment and
 * UserCenterNurseFragment, with push alias and tags, an update check and a receiver for the logout
 * broadcast. The pager and the radio group drive each other. Checking a button calls
 * onCheckedChanged, which moves the pager, and a swipe calls onPageSelected, which checks the
 * matching button. The receiver is registered in onCreate and unregistered in onDestroy, so the
 * two must stay paired.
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
import android.widget.RadioGroup;
import android.widget.Toast;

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
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Nurse main screen, in MainDocActivity's pattern: the nurse home and user-centre tabs in a pager
 * kept in step with a radio group, the logout broadcast, push tags, and exit on a double back press.
 */
public class MainNurseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, OnFragmentInteractionListener {

    private RadioGroup rgMain;
    private NoScorllViewPager vpMain;
    private MyReceiver receiver;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always warns, since any current time minus 0 exceeds 2000.
     */
    private long firstTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nurse);
        rgMain = (RadioGroup) findViewById(R.id.rg_main);
        vpMain = (NoScorllViewPager) findViewById(R.id.vp_main);
        // The alias depends on the login state read at this moment.
        setJPushTags();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeNurseFragment());
        fragments.add(new UserCenterNurseFragment());
        vpMain.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps both fragments alive while the other one is shown.
        vpMain.setOffscreenPageLimit(fragments.size());
        vpMain.addOnPageChangeListener(this);
        rgMain.setOnCheckedChangeListener(this);
        // Fires onCheckedChanged, which selects page 0, so the listener must already be set.
        rgMain.check(R.id.rb_0);
        receiver = new MyReceiver();
        // Only senders holding the LOGOUT permission can deliver this broadcast to the receiver.
        registerReceiver(receiver, new IntentFilter("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT"),
                "com.ralbevan.doctor.permission.LOGOUT", null);
        new UpdateManager(this).checkUpdate(10);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any page other than 0 maps to rb_1, which holds only while there are two pages. The two
        // listeners do not loop: RadioGroup.check ignores the id that is already checked, and
        // setCurrentItem ignores the page that is already current.
        rgMain.check(position == 0 ? R.id.rb_0 : R.id.rb_1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Passing false switches pages without the scroll animation.
        vpMain.setCurrentItem(checkedId == R.id.rb_0 ? 0 : 1, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI as well, after super has dispatched it to
        // the fragments.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On a logout broadcast, clears the cache through CommonUtils, resets the push alias and
     * brings LoginActivity forward. CLEAR_TOP with SINGLE_TOP finishes the activities above an
     * existing LoginActivity and reuses that instance rather than creating a new one.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CommonUtils.clearCache(context);
            JPushInterface.setAlias(MainNurseActivity.this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });
            Intent login = new Intent(context, LoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(login);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Every install gets the nurse tag. The alias is nurse_ plus the stored UUID only when the
     * user is logged in, and otherwise it stays empty. For example, a stored UUID of abc gives the
     * alias nurse_abc.
     */
    private void setJPushTags() {
        Set<String> tags = new HashSet<>();
        tags.add("nurse");
        String alias = "";
        if (CommonUtils.isLogin(this)) {
            alias = "nurse_" + MyShareprefrence.getInstance().getStringData("UUID");
        }
        JPushInterface.setAliasAndTags(mContext, alias, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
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
        // A press within 2000 ms of the last warned press calls exitAll, and a later press warns
        // again and restarts the window. For example, presses at 5000 and 6500 exit because the
        // gap is 1500, while presses at 5000 and 7500 warn twice because the gap is 2500.
        if (System.currentTimeMillis() - firstTimeMillis > 2000) {
            firstTimeMillis = System.currentTimeMillis();
            Toast.makeText(mContext, R.string.exit_warning, Toast.LENGTH_SHORT).show();
        } else {
            exitAll();
        }
    }
}
