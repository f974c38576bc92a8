/*
 * Shows and edits the logged-in doctor's profile. initData fills the fields from the
 * DoctorInfoModel cached under "USERINFO" and the phone stored under "PHONE". The type field sets
 * the mode: with 0, hospital and tag names are joined and any tap other than back opens a contact
 * dialog, while other types reach the edit handlers. Changes go to UserPresenter in three ways:
 * basic info through an edit-then-save toggle on edit_1, the introduction and specialty texts
 * through EditInputActivity results, and the logo through PhotoPicker followed by an upload. A
 * DoctorInfoModel reply reaches next, which caches it again and redraws the screen.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.usercenter.model.DiseaseTagModel;
import com.ralbevan.doctor.usercenter.model.DoctorInfoModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class UserCenterMyInfoActivity extends BaseActivity implements IView {

    @BindView(R.id.tv_title) TextView mTvTitle;

    @BindView(R.id.iv_pic) CircleImageView mIvLogo;

    @BindView(R.id.tv_name) EditText mTvName;
    @BindView(R.id.tv_phone) EditText mTvPhone;
    @BindView(R.id.tv_tag) TextView tvTag;
    @BindView(R.id.tv_class) EditText tvClass;
    @BindView(R.id.tv_hospital) EditText tvHospital;
    @BindView(R.id.tv_certificate) EditText mTvCertificate;
    @BindView(R.id.tv_goodat) TextView tvGoodat;
    @BindView(R.id.tv_introduce) TextView tvIntroduce;
    @BindView(R.id.edit_1) TextView edit_1;
    @BindView(R.id.edit_2) TextView edit_2;

    /**
     * Taken from the model's our_type. initData handles 0 and 1, and doClick treats every non-zero
     * value as editable.
     */
    private int type;
    /**
     * Image path returned by the picker. An empty path means no image was chosen, and then the
     * logo upload is skipped.
     */
    private String headPath = "";
    private UserPresenter presenter;

    /**
     * Request codes for EditInputActivity. onActivityResult treats 3 and 4 as picker results, so
     * these codes must stay different from those.
     */
    private static final int REQUEST_GOODAT = 11;
    private static final int REQUEST_DOC_INFO = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_my_info_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText(getResources().getString(R.string.u_doc_info));
        presenter = new UserPresenter();
        // An exception while reading or casting the cached model, or inside initData (for example
        // a null model), shows a toast instead of crashing, and the fields keep their layout
        // defaults.
        try {
            initData((DoctorInfoModel) MyShareprefrence.getInstance().getSpData("USERINFO"));
        } catch (Exception e) {
            ToastUtil.showToast("数据异常，请检查网络");
        }
    }

    private void initData(DoctorInfoModel doctorInfoModel) {
        type = doctorInfoModel.getOur_type();
        // The edit button and the avatar tap are active only for type 1.
        edit_1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mIvLogo.setEnabled(type == 1);
        mTvName.setText(doctorInfoModel.getReal_name());
        tvTag.setText(doctorInfoModel.getTitle());
        mTvCertificate.setText(doctorInfoModel.getDoctor_ID());
        mTvPhone.setText(MyShareprefrence.getInstance().getStringData("PHONE"));
        String department = "";
        String hospital = "";
        if (type == 0) {
            // Example: hospitals "A" and "B" give "A，B". The separator is added only once the text
            // is non-empty, so no leading comma appears.
            if (doctorInfoModel.getHospitals() != null && doctorInfoModel.getHospitals().size() > 0) {
                for (DoctorInfoModel.hospitals model : doctorInfoModel.getHospitals()) {
                    if (!TextUtils.isEmpty(hospital)) {
                        hospital += "，";
                    }
                    hospital += model.getName();
                }
            }
            if (doctorInfoModel.getTagParentList() != null && doctorInfoModel.getTagParentList().size() > 0) {
                for (DiseaseTagModel model : doctorInfoModel.getTagParentList()) {
                    if (!TextUtils.isEmpty(department)) {
                        department += "，";
                    }
                    department += model.getName();
                }
            }
        } else if (type == 1) {
            // Type 1 keeps a single hospital name and a single department string instead of lists.
            hospital = doctorInfoModel.getHospital_name();
            department = doctorInfoModel.getDoctor_deparent();
        }

        tvHospital.setText(hospital);
        tvClass.setText(department);
        tvGoodat.setText(doctorInfoModel.getGoodAt());
        tvIntroduce.setText(doctorInfoModel.getSynopsis());

        // The loaded drawable is set by hand in onResourceReady, so the avatar changes only when a
        // load succeeds.
        Glide.with(mContext)
                .load(doctorInfoModel.getLogo())
                .placeholder(R.mipmap.head_default)
                .centerCrop()
                .crossFade()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mIvLogo.setImageDrawable(resource);
                    }
                });
    }

    @OnClick({R.id.title_back, R.id.iv_pic, R.id.edit_1, R.id.edit_2,
            R.id.tv_tag, R.id.tv_introduce, R.id.tv_goodat, R.id.tv_class})
    public void doClick(View v) {
        // Back is handled before the type check, so it works in both modes.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                return;
            default:
                break;
        }

        // For type 0 every other bound view, the avatar included, only opens the support dialog.
        if (type == 0) {
            callDialog();
            return;
        }

        switch (v.getId()) {
            case R.id.iv_pic:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                PhotoPicker.photoPicker(this, true);
                break;
            case R.id.edit_1://基本信息修改
                updateBaseInfo();
                break;
            case R.id.tv_tag:
                chooseTag();
                ToastUtil.showToast("选择职称");
                break;
            case R.id.tv_introduce:
                // The editor receives a title and the current text; its result comes back under
                // REQUEST_DOC_INFO with the text in "content".
                Intent introE = new Intent(this, EditInputActivity.class);
                introE.putExtra("title", "简介");
                introE.putExtra("content", tvIntroduce.getText().toString());
                startActivityForResult(introE, REQUEST_DOC_INFO);
                break;
            case R.id.tv_goodat:
                Intent goodatE = new Intent(this, EditInputActivity.class);
                goodatE.putExtra("title", "擅长");
                goodatE.putExtra("content", tvGoodat.getText().toString());
                startActivityForResult(goodatE, REQUEST_GOODAT);
                break;
            default:
                break;
        }
    }

    /**
     * 修改基本信息
     */
    private void updateBaseInfo() {
        // 是否可编辑
        if (mTvName.isEnabled()) {
            // A first tap on the edit button, while the fields are locked, only unlocks them. A
            // tap while they are unlocked checks that the name is not blank and then asks for
            // confirmation.
            if (TextUtils.isEmpty(mTvName.getText().toString().trim())) {
                ToastUtil.showToast("医生姓名不能为空");
            } else {
                DialogUtil.MsgBoxTwoNoShow(this, "确定修改用户信息？", "是", "否", new OKCallBack() {
                    @Override
                    public void ok(String response) {
                        // All five basic fields are sent together, read from the views at the
                        // moment of confirmation.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("realName", mTvName.getText().toString().trim());
                        params.put("title", tvTag.getText().toString().trim());
                        params.put("doctor_deparent", tvClass.getText().toString().trim());
                        params.put("hospitalName", tvHospital.getText().toString().trim());
                        params.put("doctor_ID", mTvCertificate.getText().toString().trim());
                        presenter.updateUserInfo(UserCenterMyInfoActivity.this, params);
                        // The fields lock as soon as the request is sent; the reply redraws them
                        // through next.
                        setBaseInfoEnable(false);
                    }

                    @Override
                    public void cancel() {
                        // Cancelling also locks the fields but keeps the typed text on screen
                        // until the next redraw.
                        setBaseInfoEnable(false);
                    }
                }).show();
            }
        } else {
            setBaseInfoEnable(true);
        }
    }

    /**
     * 选择职称
     */
    private void chooseTag() {
        final String[] tags = new String[]{"主任医师", "副主任医师", "主治医师"};
        String currentTag = tvTag.getText().toString().trim();
        // If the current title matches no option, for example when it is empty, the first option
        // is preselected.
        int selected = 0;
        for (int i = 0; i < tags.length; i++) {
            if (TextUtils.equals(currentTag, tags[i])) {
                selected = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择职称");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setSingleChoiceItems(tags, selected, new DialogInterface.OnClickListener() {
            // 选项的点击事件
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvTag.setText(tags[which]);
                dialog.dismiss();
            }
        });
        // The dialog can't be dismissed with back; it closes only when an option is picked.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 设置修改基本信息栏是否可编辑
     */
    private void setBaseInfoEnable(boolean enabled) {
        mTvName.setEnabled(enabled);
        tvTag.setEnabled(enabled);
        tvClass.setEnabled(enabled);
        tvHospital.setEnabled(enabled);
        mTvCertificate.setEnabled(enabled);
        // The button label flips between save and edit text, and turns blue while the fields can
        // be changed.
        edit_1.setText(enabled ? "保存" : "编辑");
        edit_1.setTextColor(enabled ? getResources().getColor(R.color.material_blue)
                : getResources().getColor(R.color.auxiliary_text_color));
    }

    private void updateUserLogo() {
        // Builds a request body from the file at headPath under the key "logo" and sends it
        // through the presenter.
        presenter.updateLogo(this, CommonUtils.getFileRequestBody("logo", headPath));
    }

    @Override
    public void next(Object data) {
        // Only DoctorInfoModel replies are handled. Writing the model back to the cache means the
        // next launch reads the updated profile.
        if (data instanceof DoctorInfoModel) {
            DoctorInfoModel doctorInfoModel = (DoctorInfoModel) data;
            MyShareprefrence.getInstance().setSpData(doctorInfoModel, "USERINFO");
            ToastUtil.showToast("修改成功");
            initData(doctorInfoModel);
        }
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request, the picker included.
        if (resultCode != RESULT_OK) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        try {
            switch (requestCode) {
                // Picker results 3 and 4 store the path and break out, so control reaches the
                // upload check below.
                case 3:
                case 4:// 选择图片返回
                    headPath = PhotoPicker.onActivityResult(requestCode, resultCode, data, this);
                    break;
                case REQUEST_DOC_INFO://简介
                    // Returning here skips the logo check, so editing the introduction never
                    // triggers an upload.
                    params.put("synopsis", data.getStringExtra("content"));
                    presenter.updateUserInfo(UserCenterMyInfoActivity.this, params);
                    return;
                case REQUEST_GOODAT:// 擅长
                    params.put("goodAt", data.getStringExtra("content"));
                    presenter.updateUserInfo(UserCenterMyInfoActivity.this, params);
                    return;
                default:
                    // Other codes go to PhotoPicker, and its return value is not used.
                    PhotoPicker.onActivityResult(requestCode, resultCode, data, this);
                    return;
            }
        } catch (Exception e) {
            ToastUtil.showToast("数据解析错误，请重新登录");
        }
        // Reached after picker codes 3 and 4, or after a caught exception.
        if (!TextUtils.isEmpty(headPath)) {
            updateUserLogo();
        } else {
            ToastUtil.showToast("图片选择失败！");
        }
    }


    private void callDialog() {
        // Shown for type 0 on any editable tap; confirming it places a call to customer service.
        DialogUtil.MsgBoxTwoNoShow(mContext, "请联系安康达客服修改资料\n400-123-4567", "联系客服", "取消", new OKCallBack() {
            @Override
            public void ok(String response) {
                // ACTION_CALL dials at once instead of opening the dialer, which Android allows
                // only with the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-123-4567"));
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        }).show();

    }
}
