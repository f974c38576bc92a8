/*
 * Lets the nurse edit the introduction text, the specialty text and the avatar, starting from the
 * profile cached under "USERINFO". Save requires both texts to be non-empty after trimming and
 * sends them through UserPresenter. Tapping the avatar opens PhotoPicker, and a successful crop
 * result uploads the image. In next, a NurseInfoModel result replaces the cached profile and
 * closes the screen, while a Map result supplies a new logo that is cached and shown at once; the
 * title action opens the authentication screen with the cached examine status.
 */
package com.ralbevan.doctor.nurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.usercenter.model.NurseInfoModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class UserCenterNurseInfoEditActivity extends BaseActivity implements IView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_nurse_introduce)
    EditText etNurseIntroduce;
    @BindView(R.id.et_nurse_goodat)
    EditText etNurseGoodat;
    @BindView(R.id.bt_save)
    Button btSave;
    private UserPresenter userPresenter;
    /**
     * Examine status from the last profile shown, passed on to the authentication screen; it stays
     * 0 if no profile ever loads.
     */
    private int authStatus;
    /**
     * Path of the last cropped image; it is empty when there has been no crop or the crop failed.
     */
    private String headPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_nurse_info_edit_activity);
        ButterKnife.bind(this);
        initView();
        // Passing null makes initData read the profile from the cache.
        initData(null);
    }

    private void initView() {
        userPresenter = new UserPresenter();
        tvTitle.setText("编辑");
        tvAction.setText("认证管理");
    }

    private void initData(NurseInfoModel model) {
        // Any failure, such as a failed cast or a null profile, shows a single toast and leaves
        // the remaining fields as they were.
        try {
            if (model == null)
                model = (NurseInfoModel) MyShareprefrence.getInstance().getSpData("USERINFO");
            etNurseIntroduce.setText(model.getSynopsis());
            etNurseGoodat.setText(model.getGoodAt());
            //加载头像
            Glide.with(mContext).load(model.getLogo()).placeholder(R.mipmap.head_default).centerCrop().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivHead.setImageDrawable(resource);
                }
            });
            // This is set last, so if an earlier step throws, authStatus keeps its previous value.
            authStatus = model.getExamine_status();
        } catch (Exception e) {
            ToastUtil.showToast("数据异常，请检查网络");
        }
    }

    private void saveUserInfo() {
        // Input is trimmed before the check, so a value of "   " counts as empty, is rejected with
        // a toast, and nothing is sent.
        String synopsis = etNurseIntroduce.getText().toString().trim();
        if (TextUtils.isEmpty(synopsis)) {
            ToastUtil.showToast("个人简介不能为空");
            return;
        }
        String goodAt = etNurseGoodat.getText().toString().trim();
        if (TextUtils.isEmpty(goodAt)) {
            ToastUtil.showToast("个人擅长不能为空");
            return;
        }
        // The key names synopsis and goodAt are the same ones UserCenterNurseInfoActivity reads
        // from its Map results.
        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put("synopsis", synopsis);
        requestBodyMap.put("goodAt", goodAt);
        userPresenter.updateNurseUserInfo(this, requestBodyMap);
    }

    private void updateUserLogo(String imagePath) {
        // Sends the image file under the form field name logo_path.
        userPresenter.updateLogoNurse(this, CommonUtils.getFileRequestBody("logo_path", imagePath));
    }

    @Override
    public void next(Object obj) {
        // A full profile result replaces the cache, so the profile page shows it when it resumes;
        // this screen then closes.
        if (obj instanceof NurseInfoModel) {
            NurseInfoModel model = (NurseInfoModel) obj;
            MyShareprefrence.getInstance().setSpData(model, "USERINFO");
            ToastUtil.showToast("用户信息修改成功");
            initData(null);
            finish();
        } else if (obj instanceof Map) {
            try {
                NurseInfoModel model = (NurseInfoModel) MyShareprefrence.getInstance().getSpData("USERINFO");
                model.setLogo(((Map<String, String>) obj).get("logo"));
                MyShareprefrence.getInstance().setSpData(model, "USERINFO");
                initData(model);
            } catch (Exception e) {
                ToastUtil.showToast("数据解析错误");
            }
        }
    }

    @OnClick({R.id.title_back, R.id.tv_action, R.id.bt_save, R.id.iv_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                Intent intent = new Intent(mContext, UserCenterNurseAuthenticationActivity.class);
                intent.putExtra("authStatus", authStatus);
                startActivity(intent);
                break;
            case R.id.bt_save:
                saveUserInfo();
                break;
            case R.id.iv_head:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                PhotoPicker.photoPicker(this, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker steps return here with no handling.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // picker results that yield an image path
            case PhotoPicker.CROP_BIG_PICTURE:
            case PhotoPicker.CROP_SMALL_PICTURE:
                // An empty path skips the upload and only shows a toast.
                headPath = PhotoPicker.onActivityResult(requestCode, resultCode, data, this);
                if (!TextUtils.isEmpty(headPath))
                    updateUserLogo(headPath);
                else {
                    ToastUtil.showToast("图片选择失败！");
                }
                break;
            default:
                // Other request codes are handed to PhotoPicker and its return value is ignored;
                // only the two crop codes lead to an upload.
                PhotoPicker.onActivityResult(requestCode, resultCode, data, this);
                break;
        }
    }

    /**
     * Called when a request ends; this screen has no refresh state to reset.
     */
    @Override
    public void complete() {

    }
}
