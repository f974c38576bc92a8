/*
 * Shows the app's "about" screen: it sets the title and a version line, then routes taps on five
 * views. Two rows open WebHtmlActivity with HTML text read from shared preferences and a title
 * from string resources. The feedback row opens the feedback screen, back closes this screen, and
 * the check row starts an update check through UpdateManager. ButterKnife fills the view fields in
 * onCreate before initViews reads them.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.UpdateManager;
import com.ralbevan.doctor.common.WebHtmlActivity;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;

/**
 * 关于
 */
public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_about_activity);
        // Binding must come after setContentView, because it searches the inflated layout, and
        // before initViews, which would otherwise hit null fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvTitle.setText("关于");
        // For example, a version name of "1.2.0" is shown as "V 1.2.0".
        tvVersion.setText("V " + CommonUtils.getVersionName(mContext));
    }

    @OnClick({R.id.user_notice, R.id.about_app, R.id.feedback, R.id.title_back, R.id.check_newversion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_notice:
                Intent intent = new Intent(mContext, WebHtmlActivity.class);
                // The HTML is whatever string is stored under "USER_PROXY" at the moment of the
                // tap, not when the screen opened.
                intent.putExtra("htmlView", MyShareprefrence.getInstance().getStringData("USER_PROXY"));
                intent.putExtra("title", getResources().getString(R.string.u_user_notice));
                startActivity(intent);
                break;
            case R.id.about_app:
                // Reuses the intent local declared in the first case, since all cases of a Java
                // switch share one scope; redeclaring it here would not compile.
                intent = new Intent(mContext, WebHtmlActivity.class);
                intent.putExtra("htmlView", MyShareprefrence.getInstance().getStringData("ABOUT_SOFTWARE"));
                intent.putExtra("title", getResources().getString(R.string.u_about_gws));
                startActivity(intent);
                break;
            case R.id.feedback: //意见反馈
                startActivity(new Intent(mContext, UserCenterFeedbackActivity.class));
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.check_newversion:
                new UpdateManager(this).checkUpdate(-10);
                break;
        }
    }
}
