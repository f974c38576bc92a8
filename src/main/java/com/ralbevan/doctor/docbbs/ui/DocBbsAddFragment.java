/*
 * Form for writing a community post with a title, content and an optional picture, sent either as
 * a post or as a consultation. Both send buttons require login, then check that title and content
 * are non-empty before passing them and picPath to BbsPresenter and showing the host's progress
 * dialog. Results come back through the IView callbacks: next with "1" or "2" reports consultation
 * or post success and clears the form, and complete dismisses the dialog. The host activity must
 * be a MainDocActivity, because the dialog calls cast to it. A text watcher on the content shows
 * how many of 2000 characters remain.
 */
package com.ralbevan.doctor.docbbs.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseFragment;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.docbbs.presenter.BbsPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.utils.ToastUtil;

public class DocBbsAddFragment extends BaseFragment implements IView, TextWatcher {
    @BindView(R.id.title_back)
    ImageButton titleBack;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.edt_title)
    EditText mEdt_title;
    @BindView(R.id.et_content)
    EditText mEdt_content;
    @BindView(R.id.iv_icon)
    ImageView mIv_icon;
    @BindView(R.id.btn_consultation)
    Button btn_consultation;
    @BindView(R.id.tv_action)
    TextView mTv_action;
    @BindView(R.id.tv_count)
    TextView mTv_count;

    BbsPresenter bbsPresenter;
    /**
     * Path of the chosen picture; empty means no picture, and the value is sent to the presenter
     * as it stands.
     */
    private String picPath ="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbs_add_activity, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is made each time the view is created.
        bbsPresenter = new BbsPresenter();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists and the bound views are ready.
        initView();
    }

    private void initView() {
        // INVISIBLE rather than GONE, so the back button still takes up its space in the title
        // bar.
        titleBack.setVisibility(View.INVISIBLE);
        mTv_title.setText(getResources().getString(R.string.bbs_add));
        mTv_action.setText(getResources().getString(R.string.content_clean));
        mTv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_larger));

        mEdt_content.addTextChangedListener(this);

    }

    @OnClick({R.id.tv_action, R.id.ll_icon, R.id.btn_submit,R.id.btn_consultation})
    public void doClick(View v) {
        switch (v.getId()) {
            // Here the title-bar action clears the form after a confirmation, unlike the post
            // action in DocBbsActivity.
            case R.id.tv_action:
                clearButton();
                break;
            case R.id.ll_icon:
                // setPicPath is the public entry point for the picked image's path.
                PhotoPicker.photoPicker(mContext);
                break;
            case R.id.btn_consultation:
                if (CommonUtils.isLogin(getActivity())) {
                    btnOnClickConsultation();
                } else {
                    DialogUtil.loginDialog(getActivity());
                }
                break;
            case R.id.btn_submit:
                if (CommonUtils.isLogin(getActivity())) {
                    btnOnClickSubmit();
                } else {
                    DialogUtil.loginDialog(getActivity());
                }
                break;
        }
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
        // The preview is decoded only for a non-empty path and only once views are bound; picPath
        // is stored either way.
        if (!TextUtils.isEmpty(picPath) && mIv_icon != null) {
            mIv_icon.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }
    }

    private void btnOnClickSubmit() {

        // The title is checked before the content, so only the first missing field's toast
        // appears.
        String title = mEdt_title.getText().toString().trim();
        if (!checkTitleNotEmpty(title))
            return;

        String content = mEdt_content.getText().toString().trim();
        if (!checkContentNotEmpty(content)){
            return;
        }

            // The dialog is shown after the request starts and is closed in complete.
            bbsPresenter.addBbs(this, title, content, picPath);
            ((MainDocActivity) getActivity()).showDialog();
    }

    private void btnOnClickConsultation() {

        String title = mEdt_title.getText().toString().trim();
        if (!checkTitleNotEmpty(title))
            return;

        String content = mEdt_content.getText().toString().trim();
        if (!checkContentNotEmpty(content)){
            return;
        }



        // Same validation as submit, but the request goes to addConsultation.
        bbsPresenter.addConsultation(this, title, content, picPath);
        ((MainDocActivity) getActivity()).showDialog();
    }

    private boolean checkTitleNotEmpty(String title) {
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_2));
            return false;
        } else
            return true;
    }

    private boolean checkContentNotEmpty(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_3));
            return false;
        } else
            return true;
    }

    private boolean checkPicNotEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_1));
            return false;
        } else
            return true;
    }

    @Override
    public void next(Object o) {
        // "1" marks a consultation and "2" a post; other strings and non-string values are
        // ignored. A successful post also opens the community screen.
        if (o instanceof String){
            if (((String) o).equals("1")){
                ToastUtil.showToast(getResources().getString(R.string.bbs_consultation_success));
                clearData();
            } else if (((String) o).equals("2")){
                ToastUtil.showToast(getResources().getString(R.string.bbs_submmit_success));
                startActivity(new Intent(getActivity(), DocBbsActivity.class));
                clearData();
            }
        }
    }

    private void clearData(){
        mEdt_title.setText("");
        mEdt_content.setText("");
        picPath = "";
        // Clears the preview; together with the reset picPath, the next send carries no picture.
        mIv_icon.setImageBitmap(null);
    }

    private void clearButton(){
        // Clears only when the user confirms; cancel leaves the form as it is.
        DialogUtil.MsgBoxTwoNoShow(getActivity(), "是否清空所有数据？", "立即清空", "继续输入", new OKCallBack() {
            @Override
            public void ok(String value) {
                clearData();
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    @Override
    public void complete() {
        ((MainDocActivity) getActivity()).dismissDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        int maxLength = 2000;
        String content = s.toString();

        // Over the limit, only a toast shows and the counter keeps its last value. For example,
        // 1500 characters display "500/2000", while 2001 characters give the toast.
        if (content.length() > maxLength){

            ToastUtil.showToast(getResources().getString(R.string.input_num_limit));
            return;
        }

        int total = maxLength-content.length();
        mTv_count.setText(total+"/2000");
    }
}
