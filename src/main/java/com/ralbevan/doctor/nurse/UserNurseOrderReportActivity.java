/*
 * Screen for uploading a nurse's home-visit report for one order. The order id comes from the
 * launching Intent, the user picks a photo and types a description, and updateReport sends both
 * through UserPresenter. The image path is filled only by onActivityResult after PhotoPicker
 * returns, so updateReport passes its checks only after a successful pick. The submit button stays
 * disabled while a request is out: complete() turns it back on, and next() hands the resulting
 * OrderReportModel back to the caller and closes the screen.
 */
package com.ralbevan.doctor.nurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.usercenter.model.OrderReportModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.utils.ToastUtil;

/**
 * 上传护士上门报告
 */
public class UserNurseOrderReportActivity extends BaseActivity implements IView {

    @BindView(R.id.tv_title)
    TextView tvTitle;                       //标题
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.iv_click_add)
    ImageView ivClickAdd;                   //上门报告
    @BindView(R.id.et_desc_input)
    EditText etDescInput;                   //上门描述
    @BindView(R.id.bt_report_update)
    Button btReportUpdate;                  //更新报告

    /**
     * Order to report on, read from the "order_id" extra; 0 means the extra was absent.
     */
    private int order_id;
    private String imagePath;               //报告图片路径
    private UserPresenter userPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_order_report);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        userPresenter = new UserPresenter();
        tvTitle.setText("上传护士上门报告");
        order_id = getIntent().getIntExtra("order_id", 0);
        // A missing or non-positive id cannot be reported on, so the screen shows a toast and
        // closes.
        if (order_id <= 0) {
            ToastUtil.showToast("订单信息拉取失败，请重试");
            finish();
        }
    }

    @Override
    public void next(Object obj) {
        // Only an OrderReportModel ends the screen; it goes back under the extra key
        // "OrderReportModel" with result code 3, which the caller has to match.
        if (obj instanceof OrderReportModel) {
            OrderReportModel orderReport = (OrderReportModel) obj;
            Intent intent = new Intent();
            intent.putExtra("OrderReportModel", orderReport);
            setResult(3, intent);
            finish();
        }
    }

    @Override
    public void complete() {
        // Turns submission back on after updateReport disabled it, so a failed upload can be
        // retried.
        btReportUpdate.setEnabled(true);
    }

    @OnClick({R.id.title_back, R.id.tv_action, R.id.iv_click_add, R.id.bt_report_update})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The action text is bound for clicks but does nothing here.
            case R.id.tv_action:
                break;

            case R.id.iv_click_add:
                // Starts the picker; the chosen image arrives later through onActivityResult.
                PhotoPicker.photoPicker(mContext);
                break;

            case R.id.bt_report_update:     //更新信息
                updateReport();
                break;
        }
    }

    /**
     * 上传护士上门报告
     */
    private void updateReport() {
        // Checks run image first, then description, and stop at the first failure with a toast, so
        // nothing is sent until both are present.
        if(TextUtils.isEmpty(imagePath)) {
            ToastUtil.showToast("请上传护士上门报告图片");
            return;
        }

        String orderDesc = etDescInput.getText().toString().trim();
        if(TextUtils.isEmpty(orderDesc)) {
            ToastUtil.showToast("请添加上门报告描述");
            return;
        }

        userPresenter.addOrderReport(this, order_id, orderDesc, imagePath);
        // Disabled right after the request is made so a second tap cannot send a duplicate;
        // complete() enables it again.
        btReportUpdate.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled pick keeps the previous imagePath and preview.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Overwrites any earlier path; an empty return clears it, so the upload is refused again
        // until a later pick succeeds.
        imagePath = PhotoPicker.onActivityResult(requestCode, resultCode, result, this);
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(mContext).load(imagePath).placeholder(R.mipmap.auth_img_add).into(ivClickAdd);
        } else {
            ToastUtil.showToast("图片选择失败！");
        }
    }
}
