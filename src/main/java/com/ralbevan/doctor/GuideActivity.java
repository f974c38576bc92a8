/*
 * Shows a three-page guide in a ViewPager and lets the user pick the doctor or nurse role on the
 * last page. The picked role is stored along with a guided flag, and then the matching main screen
 * opens. If the role differs from the one read at creation, cached data is cleared and other
 * activities are closed first. When opened with the isFromSetting extra, it also shows a title bar
 * whose back button just finishes.
 */
package com.ralbevan.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.GuideAdapter;
import com.ralbevan.doctor.common.transformer.RotateDownPageTransformer;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One page per image; the last entry's index (2) marks the page that carries the role buttons.
     */
    private int ids[] = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
    private static final int TO_THE_END = 0;
    private static final int LEAVE_FROM_END = 1;
    private ViewPager pager;
    private boolean isFromSetting;
    /**
     * Replaced in onCreate by the stored CUSTOM_TYPE, then compared in onClick with the picked
     * role (1 doctor, 2 nurse).
     */
    private int type = LEAVE_FROM_END;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        isFromSetting = getIntent().getBooleanExtra("isFromSetting", false);
        type = MyShareprefrence.getInstance().getIntValue("CUSTOM_TYPE");

        if (isFromSetting) {
            findViewById(R.id.guide_title).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.u_guide);
            findViewById(R.id.title_back).setOnClickListener(this);
        }

        pager = (ViewPager) findViewById(R.id.contentPager);
        pager.setAdapter(new GuideAdapter(this, ids));

        //设置翻转（旋转）
        pager.setPageTransformer(true, new RotateDownPageTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The buttons are wired only once the last page is selected, so the role can't
                    // be chosen before the user reaches it.
                    if (position == ids.length - 1) {
                        View view = pager.getChildAt(position);
                        Button bt_doctor = (Button) view.findViewById(R.id.bt_doctor);
                        Button bt_nurse = (Button) view.findViewById(R.id.bt_nurse);
                        bt_doctor.setOnClickListener(GuideActivity.this);
                        bt_nurse.setOnClickListener(GuideActivity.this);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back leaves without touching the stored flags.
            case R.id.title_back:
                finish();
                return;
        }
        Intent intent = null;
        int role = 0;
        switch (view.getId()) {
            case R.id.bt_doctor:
                intent = new Intent(this, MainDocActivity.class);
                role = 1;
                break;
            case R.id.bt_nurse:
                role = 2;
                intent = new Intent(this, MainNurseActivity.class);
                break;
        }
        MyShareprefrence.getInstance().setBooleanValue("isguided", true);
        MyShareprefrence.getInstance().setIntValue("CUSTOM_TYPE", role);
        // For example, a stored 1 (doctor) and a tap on the nurse button (2) wipe the cache and
        // run exitAll before the nurse screen starts.
        if (type != role) {
            CommonUtils.clearCache(mContext);
            exitAll();
        }

        startActivity(intent);
        finish();
    }
}
