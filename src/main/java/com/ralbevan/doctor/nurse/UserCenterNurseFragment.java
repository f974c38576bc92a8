/*
 * Shows the nurse's profile summary (name, title, review and service counts, certification status,
 * avatar) and sends taps on the menu entries to other screens. On resume it reads a cached
 * NurseInfoModel stored under "USERINFO" in MyShareprefrence. When nothing is cached it calls
 * initData, which asks UserPresenter for the data with this fragment as the IView. A
 * NurseInfoModel delivered to next() is cached and rendered by updateUI. An EventBus
 * UserInfoSubscribe event carrying "TYPE_NURSE_AUTH" triggers a fresh request. The "recommend
 * download" entry opens a share board whose outcome umShareListener reports, and onActivityResult
 * forwards results to UMShareAPI.
 */
package com.ralbevan.doctor.nurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseFragment;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OnFragmentInteractionListener;
import com.ralbevan.doctor.usercenter.model.NurseInfoModel;
import com.ralbevan.doctor.usercenter.presenter.UserInfoSubscribe;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;
import com.ralbevan.doctor.usercenter.ui.UserCenterMessageActivity;
import com.ralbevan.doctor.usercenter.ui.UserSettingActivity;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.greenrobot.event.EventBus;

/**
 * 用户信息界面
 * 护士端
 */
public class UserCenterNurseFragment extends BaseFragment implements IView  {
    /**
     * Views bound by ButterKnife in onCreateView; every one except tvEvaluate and tvServe is also
     * a click target routed to doClick.
     */
    @BindView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @BindView(R.id.iv_head)
    CircleImageView mImageView;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.tv_doctor_grade)
    TextView tvDoctorGrade;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_serve)
    TextView tvServe;
    @BindView(R.id.tv_qualification)
    TextView qualification;
    /**
     * Host activity, which onAttach requires to implement OnFragmentInteractionListener; it is
     * cleared again in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Created in onCreateView, so initData must not run before the view exists or it dereferences
     * null.
     */
    UserPresenter userPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center_fragment2, container, false);
        // Binding must happen before onActivityCreated and onResume, because both touch the bound
        // views.
        ButterKnife.bind(this, view);
        userPresenter = new UserPresenter();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, and onActivityCreated can
        // run again for this instance when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only a logged-in user has profile data to fetch; otherwise onResume draws the logged-out
        // state.
        if (CommonUtils.isLogin(mContext)) {
            initData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the listener interface, or attaching fails at once with a
        // RuntimeException naming the activity.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-in state: the login icon is hidden and the name, title and certification views
        // are shown before any data is filled in.
        if (CommonUtils.isLogin(mContext)) {
            ivLogin.setVisibility(View.INVISIBLE);
            mTvDoctorName.setVisibility(View.VISIBLE);
            tvDoctorGrade.setVisibility(View.VISIBLE);
            qualification.setVisibility(View.VISIBLE);
            NurseInfoModel userInfoModel = null;
            try {
                // Any failure reading or casting the cached object leaves userInfoModel null, so
                // the code falls back to a network request.
                userInfoModel = (NurseInfoModel) MyShareprefrence.getInstance().getSpData(
                        "USERINFO");
            } catch (Exception e) {
            }
            // A cached copy is rendered without a request, so after the first load the screen only
            // refreshes through next() or the auth event.
            if (userInfoModel == null) {
                initData();
            } else {
                updateUI(userInfoModel);
            }
        } else {
            // Logged-out state: default avatar, both counters reset to "0", and the name, title
            // and certification views hidden.
            Glide.with(mContext).load(R.mipmap.head_default).centerCrop()
                    .into(mImageView);
            ivLogin.setVisibility(View.VISIBLE);
            mTvDoctorName.setVisibility(View.INVISIBLE);
            tvDoctorGrade.setVisibility(View.INVISIBLE);
            tvEvaluate.setText(String.valueOf(0));
            tvServe.setText(String.valueOf(0));
            qualification.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void complete() {

    }

    /**
     * Starts the presenter request; the result comes back through next() rather than being
     * returned here.
     */
    public void initData() {
        userPresenter.getNurseInfo2(this);
    }

    /**
     * EventBus calls this for every posted UserInfoSubscribe; only the "TYPE_NURSE_AUTH" message
     * causes a reload, and any other message is ignored.
     */
    public void onEvent(UserInfoSubscribe event) {
        if (TextUtils.equals("TYPE_NURSE_AUTH", event.getMsg()))
            initData();//更新信息
    }

    @Override
    public void next(Object result) {
        // Results of any other type are ignored, so the screen keeps whatever it last showed.
        if (result instanceof NurseInfoModel) {
            NurseInfoModel userInfoModel = (NurseInfoModel) result;
            // The result is cached before rendering so the next onResume can draw it without a
            // request.
            MyShareprefrence.getInstance().setSpData(userInfoModel,
                    "USERINFO");
            updateUI(userInfoModel);
        }
    }

    private void updateUI(NurseInfoModel userInfoModel) {
        // Remembered so a later tap on tv_qualification can pass the current status to the
        // authentication screen.
        authStatus = userInfoModel.getExamine_status();
        mTvDoctorName.setText(userInfoModel.getReal_name());
        tvDoctorGrade.setText(userInfoModel.getTitle());
        tvEvaluate.setText(String.valueOf(userInfoModel.getComment_number()));
        tvServe.setText(String.valueOf(userInfoModel.getServe_number()));
        int examine_status = userInfoModel.getExamine_status();
        // Maps status to a label: -1 gives "not approved", 1 "under review", 2 "approved", and 0,
        // 3 or any other value gives "verify now".
        qualification.setText(examine_status < 0 ? "审核未通过" : (examine_status == 1 ? "正在审核中" : (examine_status == 2 ? "审核已通过" : "立即认证")));
        // At status 2 the entry becomes invisible, and invisible views receive no taps, so the
        // authentication screen is only reachable while not yet approved.
        qualification.setVisibility(examine_status == 2 ? View.INVISIBLE : View.VISIBLE);
        // The avatar is loaded into a SimpleTarget, and onResourceReady puts the finished drawable
        // into mImageView by hand.
        Glide.with(mContext)
                .load(userInfoModel.getLogo())
                .placeholder(R.mipmap.head_default)
                .centerCrop()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource,
                                                GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mImageView.setImageDrawable(resource);
                    }
                });
        // The name, the id (under the key "CERTIFICATE") and the logo are also stored as separate
        // strings next to the cached model.
        MyShareprefrence.getInstance().setStringData(
                userInfoModel.getReal_name(), "NAME");
        MyShareprefrence.getInstance().setStringData(
                String.valueOf(userInfoModel.getId()),
                "CERTIFICATE");
        MyShareprefrence.getInstance().setStringData(userInfoModel.getLogo(),
                "LOGO");
    }

    /**
     * Handled in two passes: the first switch returns for entries that need no login; every other
     * id falls through to the login check and the second switch.
     */
    @OnClick({R.id.iv_login,
            R.id.tv_message,
            R.id.tv_settings,
            R.id.tv_mymoney,
            R.id.tv_nurse_report,
            R.id.tv_nurse_location,
            R.id.iv_arrow,
            R.id.tv_doctor_name,
            R.id.tv_recommend_download,
            R.id.iv_head,
            R.id.tv_guweishi,
            R.id.tv_doctor_grade,
            R.id.tv_qualification})
    public void doClick(View view) {
        // These entries work without being logged in
        switch (view.getId()) {
            case R.id.iv_login:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                return;
            case R.id.tv_guweishi:
                DialogUtil.callDialog(mContext);
                return;
            case R.id.tv_recommend_download:
                //推荐下载
                btnOnClickShare();
                return;
            case R.id.tv_settings:
                //设置
                startActivity(new Intent(mContext, UserSettingActivity.class));
                return;
        }
        // Entries below this point require a session; without one the user gets the login dialog
        // and nothing opens.
        if (!CommonUtils.isLogin(getActivity())) {
            DialogUtil.loginDialog(getActivity());
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_doctor_name:
            case R.id.tv_doctor_grade:
            case R.id.iv_arrow:
                startActivity(new Intent(mContext, UserCenterNurseInfoActivity.class));
                break;
            case R.id.tv_qualification:
                intent = new Intent(getActivity(), UserCenterNurseAuthenticationActivity.class);
                // authStatus is whatever updateUI last stored, or 0 if no profile has been
                // rendered yet.
                intent.putExtra("authStatus", authStatus);
                // Whatever result comes back with request code 256 reaches onActivityResult, which
                // hands it on to UMShareAPI.
                startActivityForResult(intent, 256);
                break;
            case R.id.tv_nurse_location:
                //地址位置
                startActivity(new Intent(mContext, UserCenterNurseLocationActivity.class));
                break;
            case R.id.tv_mymoney:
                //收入
                startActivity(new Intent(mContext, UserCenterNurseIncomeActivity.class));
                break;
            case R.id.tv_message:
                //消息
                startActivity(new Intent(mContext, UserCenterMessageActivity.class));
                break;
            case R.id.tv_nurse_report:
                //护士上门报告
                ToastUtil.showToast("护士上门报告");
                break;
        }
    }

    /**
     * Reads the share text, title and URL from preferences, then opens a share board listing five
     * platforms. The board callback builds a second ShareAction for the chosen platform, and
     * umShareListener reports the result.
     */
    private void btnOnClickShare() {
        final String text = MyShareprefrence.getInstance().getStringData("SHARE_TEXT");
        final String title = MyShareprefrence.getInstance().getStringData("SHARE_TITLE");
        final String url = MyShareprefrence.getInstance().getStringData("SHARE_URL");

        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                        // SINA gets the app icon plus title and URL joined with no separator as
                        // plain text; every other listed platform gets a web card of URL, title
                        // and text with the icon as its thumbnail.
                        if (share_media == SHARE_MEDIA.SINA) {
                            new ShareAction(getActivity()).setPlatform(share_media)
                                    .withMedia(new UMImage(getActivity(), R.mipmap.login_icon))
                                    .withText(title + url)
                                    .setCallback(umShareListener).share();

                        } else {
                            new ShareAction(getActivity()).setPlatform(share_media)
                                    .withMedia(new UMWeb(url, title, text, new UMImage(getActivity(), R.mipmap.login_icon)))
                                    .setCallback(umShareListener).share();
                        }
                    }
                }).open();

    }

    /**
     * 分享返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded regardless of request code, including the one from the
        // authentication screen.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Status from the most recent updateUI; it stays at Java's default 0 until a profile has been
     * rendered.
     */
    private int authStatus;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Turns each share outcome into a toast; start is ignored and success is told apart only by
     * the platform's enum name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // The WEIXIN_FAVORITE platform gets the "saved to favourites" toast; every other
            // platform gets "shared successfully".
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast("收藏成功");
            } else {
                ToastUtil.showToast("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast("分享失败");
            // The throwable may be null, so it is logged only when present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast("分享取消");
        }
    };

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated; otherwise a later auth event could
        // call initData and updateUI against views already torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

}
