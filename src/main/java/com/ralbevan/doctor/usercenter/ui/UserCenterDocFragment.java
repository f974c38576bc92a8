/*
 * Shows the doctor's profile screen: a name, an avatar and a grid of hospitals, plus entries for
 * settings, messages, sharing, a phone dialog and login. Each time the screen resumes, onResume
 * picks a data source. It uses the profile cached under the USERINFO key in MyShareprefrence, or
 * it asks UserPresenter and handles the DoctorInfoModel in next(), which caches it and then
 * redraws. updateUI fills the views and copies a few fields to separate string keys, and
 * initGridView builds the hospital list whose taps open UserCenterHospitalDetailActivity. The
 * share entry reads the stored text, title and link, opens the Umeng share board, and reports
 * results through umShareListener and onActivityResult.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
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
import com.ralbevan.doctor.usercenter.model.DoctorInfoModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Document: 医生个人信息
 */
public class UserCenterDocFragment extends BaseFragment implements IView {

    @BindView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @BindView(R.id.iv_head)
    CircleImageView mImageView;
    @BindView(R.id.gv_hospital)
    GridView mGvHospital;
    /**
     * Visible only while logged out; tapping it opens LoginActivity from doClick.
     */
    @BindView(R.id.iv_login)
    ImageView ivLogin;

    /**
     * Created in onCreateView, so it exists before onResume uses it. getDoctorInfo is passed this
     * fragment as its IView, and next() is where a DoctorInfoModel result is handled.
     */
    UserPresenter userPresenter;

    private OnFragmentInteractionListener mListener;

    public UserCenterDocFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center_fragment, container, false);
        ButterKnife.bind(this, view);
        userPresenter = new UserPresenter();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentInteractionListener; any other host fails at
        // attach time with a RuntimeException naming the activity.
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
        // Runs on every return to the screen, so a login or logout done in another activity shows
        // up when the user comes back.
        if (CommonUtils.isLogin(mContext)) {
            ivLogin.setVisibility(View.GONE);
            mTvDoctorName.setVisibility(View.VISIBLE);
            DoctorInfoModel infoModel = null;
            // Any failure while reading or casting the cached entry is swallowed and treated as no
            // cache, which falls through to a request.
            try {
                infoModel = (DoctorInfoModel) MyShareprefrence.getInstance().getSpData("USERINFO");
            } catch (Exception e) {

            }
            // A cache hit draws at once with no request. In this class the cache is written only
            // in next(), so a visit with no cached profile takes the request path.
            if (infoModel == null) {
                userPresenter.getDoctorInfo(this);
            } else {
                updateUI(infoModel);
            }
        } else {
            // Logged out: the default avatar and the login button replace the name, and the
            // last doctor's hospitals are hidden.
            Glide.with(mContext).load(R.mipmap.head_default).centerCrop().into(mImageView);
            ivLogin.setVisibility(View.VISIBLE);
            mTvDoctorName.setVisibility(View.GONE);
            mGvHospital.setVisibility(View.GONE);
        }
    }

    @Override
    public void next(Object data) {
        // Only a DoctorInfoModel is handled; any other object passed in is ignored.
        if (data instanceof DoctorInfoModel) {
            DoctorInfoModel infoModel = (DoctorInfoModel) data;
            // The profile is cached before drawing, so the next onResume can read it locally
            // without a request.
            MyShareprefrence.getInstance().setSpData(infoModel, "USERINFO");
            updateUI(infoModel);
        }
    }

    /**
     * Fills the name, avatar and hospital grid. It then stores the real name, Doctor_ID and logo
     * under the NAME, CERTIFICATE and LOGO string keys.
     */
    private void updateUI(DoctorInfoModel infoModel) {
        mTvDoctorName.setText(infoModel.getReal_name());
        // The drawable is set by hand in onResourceReady, so the avatar is replaced only when a
        // load succeeds.
        Glide.with(mContext).
                load(infoModel.getLogo()).
                placeholder(R.mipmap.head_default).
                centerCrop().
                into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mImageView.setImageDrawable(resource);
                    }
                });

        initGridView(infoModel);

        MyShareprefrence.getInstance().setStringData(infoModel.getReal_name(), "NAME");
        MyShareprefrence.getInstance().setStringData(infoModel.getDoctor_ID(), "CERTIFICATE");
        MyShareprefrence.getInstance().setStringData(infoModel.getLogo(), "LOGO");
    }

    @Override
    public void complete() {

    }

    /**
     * 获取就诊医院
     *
     * @param infoModel
     */
    private void initGridView(final DoctorInfoModel infoModel) {
        // Undoes the GONE set by the logged-out branch of onResume.
        mGvHospital.setVisibility(View.VISIBLE);
        final List<Map<String, Object>> listData = new ArrayList<>();
        // Our_type chooses the rows: 0 lists every entry of getHospitals(), 1 shows the single
        // Hospital_name when it is non-empty, and any other value leaves the grid empty.
        final int type = infoModel.getOur_type();
        // Each row's "name" value is bound to the tv_view1 text view of common_single_text_item.
        String[] data = new String[]{"name"};
        int[] layoutId = new int[]{R.id.tv_view1};
        if (type == 0) {
            for (int i = 0; i < infoModel.getHospitals().size(); i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("name", infoModel.getHospitals().get(i).getName());
                listData.add(item);
            }
        } else if (type == 1) {
            String name = infoModel.getHospital_name();
            if (!TextUtils.isEmpty(name)) {
                Map<String, Object> item = new HashMap<>();
                item.put("name", name);
                listData.add(item);
            }
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, listData, R.layout.common_single_text_item, data, layoutId);
        mGvHospital.setAdapter(simpleAdapter);
        mGvHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only type 0 rows open details. position indexes getHospitals() directly because
                // the rows were built in that order; for example, tapping the third cell sends
                // getHospitals().get(2) as the hospitalInfo extra.
                if (type == 0) {
                    Intent intent = new Intent(mContext, UserCenterHospitalDetailActivity.class);
                    // The "hospitalInfo" key must match the one UserCenterHospitalDetailActivity
                    // reads in initView.
                    intent.putExtra("hospitalInfo", infoModel.getHospitals().get(position));
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * The first four cases work whether or not the user is logged in. The rest fall to default,
     * where a logged-out user gets a login dialog instead; for example, tapping the avatar while
     * logged out shows the dialog rather than opening UserCenterMyInfoActivity.
     */
    @OnClick({R.id.tv_message, R.id.tv_settings, R.id.tv_doctor_info, R.id.tv_recommend_download, R.id.tv_guweishi, R.id.iv_head, R.id.iv_login})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommend_download:
                btnOnClickShare();
                break;
            case R.id.tv_guweishi:
                DialogUtil.callDialog(mContext);
                break;
            case R.id.iv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.tv_settings:
                startActivity(new Intent(mContext, UserSettingActivity.class));
                break;
            default:
                if (!CommonUtils.isLogin(getActivity())) {
                    DialogUtil.loginDialog(getActivity());
                } else {
                    // The avatar and tv_doctor_info lead to the same profile screen.
                    switch (v.getId()) {
                        case R.id.iv_head:
                        case R.id.tv_doctor_info:
                            startActivity(new Intent(mContext, UserCenterMyInfoActivity.class));
                            break;
                        case R.id.tv_message:
                            startActivity(new Intent(mContext, UserCenterMessageActivity.class));
                            break;
                        case R.id.tv_change_pwd: //修改密码
                            Intent intent = new Intent(mContext, ChangePwdActivity.class);
                            intent.putExtra("pwdType", 1);
                            startActivity(intent);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Every share started from the board reports here. The success toast tells a WEIXIN_FAVORITE
     * save apart from other platforms by the enum name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast("收藏成功");
            } else {
                ToastUtil.showToast("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast("分享失败");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * The text, title and link are read once per tap from stored string keys. The board offers
     * five platforms and builds the actual share only after one is picked.
     */
    private void btnOnClickShare() {
        final String text = MyShareprefrence.getInstance().getStringData("SHARE_TEXT");
        final String title = MyShareprefrence.getInstance().getStringData("SHARE_TITLE");
        final String url = MyShareprefrence.getInstance().getStringData("SHARE_URL");
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Sina gets the app icon image, with the title and link joined with no
                        // separator as its text. Every other platform gets a web card made of the
                        // link, title, text and the icon as thumbnail.
                        if (share_media == SHARE_MEDIA.SINA) {
                            new ShareAction(getActivity()).setPlatform(share_media)
                                    .withMedia(new UMImage(getActivity(), R.mipmap.login_icon))
                                    .withText(title + url).setCallback(umShareListener).share();

                        } else {
                            new ShareAction(getActivity()).setPlatform(share_media).withMedia(new UMWeb(url, title, text, new UMImage(getActivity(), R.mipmap.login_icon))).setCallback(umShareListener).share();
                        }
                    }
                }).open();
    }

    /**
     * Passes activity results on to UMShareAPI, so the Umeng SDK receives the result of a share
     * that another app handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
