/*
 * Settings screen of the user centre. initViews reads the stored CUSTOM_TYPE, and onStart shows
 * the logout button only while the user is logged in. onClick sends each row to navigation,
 * app-market rating, password change or logout. Logout asks for confirmation, then calls the
 * presenter's nurse or regular logout according to type, passing a Runnable that clears local data
 * afterwards.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.GuideActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.ToastUtil;

import java.util.List;

/**
 * 个人中心设置页
 */
public class UserSettingActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.btn_logout)
	Button btnLogout;
	private UserPresenter userPresenter;

    /**
     * The default 1 is replaced in initViews by the stored value. Only the value 2 picks the nurse
     * logout.
     */
    private int type = 1; //2护士

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_settings);
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Checked on every onStart, so coming back after logging in or out updates the button.
		btnLogout.setVisibility(CommonUtils.isLogin(mContext) ? View.VISIBLE : View.GONE);
	}

	private void initViews() {
		tvTitle.setText("设置");
        type = MyShareprefrence.getInstance().getIntValue("CUSTOM_TYPE");
		userPresenter = new UserPresenter();
	}

	@OnClick({R.id.title_back, R.id.btn_logout, R.id.use_guide, R.id.u_score,
			R.id.about_app,  R.id.tv_change_pwd, R.id.feedback})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_logout:
			btnOnClickLogout();
			break;
		case R.id.use_guide:
			Intent intent = new Intent(mContext, GuideActivity.class);
			intent.putExtra("isFromSetting", true);
			startActivity(intent);
			break;
		case R.id.u_score:
			comment();
			break;
		case R.id.tv_change_pwd: {
			// The password screen opens only for a logged-in user. Otherwise a login dialog is
			// shown.
			if (CommonUtils.isLogin(mContext)) {
				Intent next = new Intent(mContext, ChangePwdActivity.class);
				next.putExtra("pwdType", 1);
				startActivity(next);
			} else {
				DialogUtil.loginDialog(mContext);
			}
		}
			break ;
		case R.id.feedback:
			startActivity(new Intent(mContext,UserCenterFeedbackActivity.class));
			break;
		case R.id.about_app:
			startActivity(new Intent(mContext,AboutAppActivity.class));
			break;
		default:
			break;
		}
	}

	private void btnOnClickLogout() {
		DialogUtil.MsgBoxTwoNoShow(mContext, getResources().getString(R.string.u_logout_hint), "是", "否", new OKCallBack() {

			@Override
			public void ok(String share) {
				// Picks the server logout for the stored account type. Local state on the device is
				// cleared once the server has answered, as the request carries the session.
				Runnable clearLocal = new Runnable() {
					@Override
					public void run() {
						CommonUtils.clearCache(mContext);
						// Cancels only this app's notification with id 0. Other notifications stay
						// posted.
						NotificationManager manager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
						manager.cancel(0);
						// Other components that listen for this action can react to the logout.
						mContext.sendBroadcast(new Intent("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT"));
					}
				};
				// Both presenter calls take the same clearLocal Runnable, so local cleanup is the
				// same for either account type.
				if (type == 2) {
                    userPresenter.logoutNurse(clearLocal);
                } else {
                    userPresenter.logout(clearLocal);
                }
			}

			@Override
			public void cancel() {

			}
		}).show();

	}
	private void comment() {
		// Any exception from resolving or launching the market intent is caught and ignored.
		try {
			// 跳转到评分
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
			// noAppHandles returns true when nothing can handle the intent, so the market opens only
			// when noAppHandles is false.
			if (!noAppHandles(mContext, intent)) {
				startActivity(intent);
			} else {

				ToastUtil.showToast("您未安装应用市场，暂无法评分!");
			}
		} catch (Exception e) {

		}

	}

	// 没有可处理该 Intent 的应用时返回 true
	private boolean noAppHandles(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		// A null or empty result means no installed activity can open the market link.
		List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);

		if (list != null && list.size() > 0) {
			return false;
		} else {
			return true;
		}
	}

}
