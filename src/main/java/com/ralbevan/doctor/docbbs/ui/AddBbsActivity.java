/*
 * Screen where the user writes a title, body text and an optional picture, then either submits it
 * as a forum post or sends it as a consultation through BbsPresenter. Both actions validate title
 * then content, call the presenter, show a progress dialog, and wait for the IView callbacks: next
 * receives a string code and closes the screen on success, complete hides the dialog. picPath
 * carries the chosen image path from the picker result to submission and is reset by the clear
 * action. A TextWatcher on the content keeps a remaining-characters counter against a 2000 limit.
 */
package com.ralbevan.doctor.docbbs.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.docbbs.presenter.BbsPresenter;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.utils.ToastUtil;

/**添加论坛**/
public class AddBbsActivity extends BaseActivity implements IView, TextWatcher {
    @BindView(R.id.tv_count)
    TextView mTv_count;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.tv_action)
    TextView mTv_action;
    @BindView(R.id.edt_title)
    EditText mEdt_title;
    @BindView(R.id.et_content)
    EditText mEdt_content;
    @BindView(R.id.iv_icon)
    ImageView mIv_icon;
    @BindView(R.id.btn_consultation)
    Button btn_consultation;
    /**
     * Created in onCreate, before any click can reach it.
     */
    BbsPresenter bbsPresenter;
    /**
     * Empty means no picture, and the presenter then sends no image part.
     */
    private String picPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_add_activity);
        // Binding must follow setContentView so the ids exist, and precede initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        bbsPresenter = new BbsPresenter();
        initView();
    }

    @OnClick({R.id.tv_action, R.id.iv_icon, R.id.btn_consultation, R.id.btn_submit, R.id.title_back})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_submit:
                btnOnClickSubmit();
                break;
            case R.id.btn_consultation:
                btnOnClickConsultation();
                break;
            case R.id.iv_icon:
                PhotoPicker.photoPicker(this);
                break;
            case R.id.tv_action:
                clearButton();
                break;
        }
    }

    private void clearButton() {
       // Asks for confirmation first; only the ok callback clears, while cancel leaves the input
       // as it is.
       DialogUtil.MsgBoxTwoNoShow(this, "是否清空所有数据？",
                "立即清空", "继续输入", new OKCallBack() {
                    @Override
                    public void ok(String msg) {
                        clearData();
                    }
                    @Override
                    public void cancel() {

                    }
                }).show();
    }

    /**
     * Resets picPath as well as the image view, so a later submit sends no picture.
     */
    private void clearData() {
        mEdt_title.setText("");
        mEdt_content.setText("");
        picPath = "";
        mIv_icon.setImageBitmap(null);
    }

    private void initView() {
        mTv_title.setText(getResources().getString(R.string.bbs_add));
        mTv_action.setText(getResources().getString(R.string.content_clean));
        mTv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_larger));
        // Registered here so the counter updates on every content edit.
        mEdt_content.addTextChangedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current picture and picPath unchanged.
        if (resultCode != RESULT_OK) return;
        String path = PhotoPicker.onActivityResult(requestCode, resultCode, data, this);
        if (!TextUtils.isEmpty(path) && mIv_icon != null) {// 避免不必要报错
            this.picPath = path;
            mIv_icon.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }
    }

    private void btnOnClickSubmit() {
        // Values are trimmed before checking and sending, so whitespace-only input counts as
        // empty.
        String title = mEdt_title.getText().toString().trim();
        if (checkTitleNotEmpty(title)) {
            String content = mEdt_content.getText().toString().trim();
            if (checkContentNotEmpty(content)) {
                bbsPresenter.addBbs(this, title, content, picPath);
                // The dialog is shown after subscribing; because callbacks are delivered through
                // the main thread, complete cannot dismiss it before this line has run.
                showDialog();
            }
        }
    }

    /**
     * Same checks as btnOnClickSubmit, routed to addConsultation.
     */
    private void btnOnClickConsultation() {
        String title = mEdt_title.getText().toString().trim();
        if (checkTitleNotEmpty(title)) {
            String content = mEdt_content.getText().toString().trim();
            if (checkContentNotEmpty(content)) {
                bbsPresenter.addConsultation(this, title, content, picPath);
                showDialog();
            }
        }
    }

    private boolean checkTitleNotEmpty(String title) {
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_2));
            return false;
        }
        return true;
    }

    /**
     * Returns true when the content has text, mirroring checkTitleNotEmpty.
     */
    private boolean checkContentNotEmpty(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_3));
            return false;
        }
        return true;
    }
    @SuppressWarnings("unused")
    private boolean checkPicNotEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(getResources().getString(R.string.bbs_prompt_1));
            return false;
        }
        return true;
    }

    @Override
    public void next(Object obj) {
        // Only codes "1" (consultation) and "2" (post) are acted on; any other value, including
        // non-strings, is ignored and the screen stays open.
        if (obj instanceof String) {
            String str = (String) obj;
            if (str.equals("1")) {
                ToastUtil.showToast(getResources().getString(R.string.bbs_consultation_success));
                finish();
            } else if (str.equals("2")) {
                ToastUtil.showToast(getResources().getString(R.string.bbs_submmit_success));
                finish();
            }
        }
    }

    @Override
    public void complete() {
        // Called from the presenter's onFinal for both actions, closing the dialog opened by
        // showDialog.
        dismissDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Counts UTF-16 chars: 150 typed shows 1850/2000; at 2001 the toast appears and the
        // counter keeps its previous value.
        int MAX_NUM = 2000;
        int contentLen = content.length();
        if (contentLen > MAX_NUM) {
            ToastUtil.showToast(getResources().getString(R.string.input_num_limit));
        } else {
            mTv_count.setText(MAX_NUM-contentLen + "/"+ MAX_NUM);
        }
    }
}
