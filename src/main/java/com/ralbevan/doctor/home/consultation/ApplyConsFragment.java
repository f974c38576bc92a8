/*
 * Collects a consultation request (title, content and an optional photo) and submits it through
 * BbsPresenter. Tapping the icon starts the photo picker. The hosting ConsultationActivity
 * receives the pick result and passes the path back through setPicPath. Submitting needs a
 * logged-in user and a non-empty trimmed title and content, and then shows the activity's dialog.
 * The presenter answers through next, which clears the form, and complete, which dismisses that
 * dialog. A text watcher on the content field keeps a remaining-characters counter against a 2000
 * limit.
 */
package com.ralbevan.doctor.home.consultation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseFragment;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.docbbs.presenter.BbsPresenter;
import com.ralbevan.doctor.docbbs.ui.DocBbsActivity;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.utils.ToastUtil;

public class ApplyConsFragment extends BaseFragment implements IView,
        TextWatcher {

    @BindView(R.id.tv_count)
    TextView mTv_count;
    @BindView(R.id.edt_title)
    EditText mEdt_title;
    @BindView(R.id.et_content)
    EditText mEdt_content;
    @BindView(R.id.iv_icon)
    ImageView mIv_icon;

    BbsPresenter bbsPresenter;
    /**
     * An empty path means no photo has been chosen. The value is passed to addConsultation as it
     * stands, so a submit without a photo sends the empty string.
     */
    private String picPath = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.apply_cons_fragment, container, false);
        ButterKnife.bind(this, parentView);

        // A new presenter is created each time the view is created.
        bbsPresenter = new BbsPresenter();

        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has bound the views, so mEdt_content is set by the time the
        // listener is attached.
        initView();
    }

    private void initView() {
        mEdt_content.addTextChangedListener(this);
    }

    @OnClick({R.id.iv_icon, R.id.btn_submit, R.id.btn_clear})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                // The picker result arrives in the activity's onActivityResult, not here. The
                // activity then forwards the path to setPicPath.
                PhotoPicker.photoPicker(getActivity());
                break;
            case R.id.btn_submit:
                if (CommonUtils.isLogin(getActivity())) {
                    btnOnClickConsultation();
                } else {
                    DialogUtil.loginDialog(getActivity());
                }
                break;
            case R.id.btn_clear:
                clearButton();
                break;
            default:
                break;
        }
    }

    private void clearButton() {
        // Only the confirm branch clears the form. Cancel leaves the input untouched.
        DialogUtil.MsgBoxTwoNoShow(getActivity(), "是否清空所有数据？", "立即清空", "继续输入", new OKCallBack() {
            @Override
            public void ok(String okMsg) {
                clearData();
            }

            @Override
            public void cancel() {

            }
        }).show();

    }

    /**
     * 设置照片路径
     *
     * @param path 路径
     */
    public void setPicPath(String path) {
        this.picPath = path;
        // The path is stored even when the image view is not bound, so a later submit still sends
        // it. Only the preview is skipped when the view is missing.
        if (!TextUtils.isEmpty(path) && null != mIv_icon) {
            mIv_icon.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    private void btnOnClickConsultation() {
        // Trimming makes a whitespace-only title count as empty, so it fails the check below.
        String title = mEdt_title.getText().toString().trim();
        if (checkTitleNotEmpty(title)) {
            String content = mEdt_content.getText().toString().trim();
            if (checkContentNotEmpty(content)) {
                // The request is started before the dialog is shown. complete later dismisses the
                // dialog, and the cast means this fragment must be hosted by ConsultationActivity.
                bbsPresenter.addConsultation(this, title, content, picPath);
                ((ConsultationActivity) getActivity()).showDialog();
            }
        }
    }

    /**
     * 简单校验
     *
     * @param title 标题
     * @return true 非空，可以提交
     */
    private boolean checkTitleNotEmpty(String title) {
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_2));
            return false;
        }
        return true;
    }

    /**
     * 简单校验
     *
     * @param content 内容
     * @return true 非空，可以提交
     */
    private boolean checkContentNotEmpty(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_3));
            return false;
        }
        return true;
    }

    /**
     * 简单校验
     *
     * @param path 照片
     * @return true 非空，可以提交
     */
    private boolean checkPicNotEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_1));
            return false;
        }
        return true;
    }

    @Override
    public void next(Object obj) {
        // Non-String results and any string other than "1" or "2" are ignored. Both codes show a
        // toast and clear the form; "2" also opens DocBbsActivity.
        if (obj instanceof String) {
            String object = (String) obj;
            if (object.equals("1")) {
                ToastUtil.showToast(getResources().getString(R.string.bbs_consultation_success));
                clearData();
            } else if (object.equals("2")) {
                ToastUtil.showToast(getResources().getString(R.string.bbs_submmit_success));
                startActivity(new Intent(getActivity(), DocBbsActivity.class));
                clearData();
            }
        }
    }

    /**
     * 清空数据
     */
    private void clearData() {
        // Clearing the content fires afterTextChanged, which resets the counter to "2000/2000".
        mEdt_title.setText("");
        mEdt_content.setText("");
        picPath = "";
        mIv_icon.setImageBitmap(null);
    }

    @Override
    public void complete() {
        ((ConsultationActivity) getActivity()).dismissDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // For 1500 characters the counter shows 2000 - 1500 = 500, as "500/2000". Above 2000 the
        // text is not cut: a toast is shown and the counter keeps its last value.
        if (str.length() > 2000) {
            ToastUtil.showToast("已超过最大输入字数限制，请删除部分文字");
        } else {
            mTv_count.setText(2000 - str.length() + "/2000");
        }

    }
}
