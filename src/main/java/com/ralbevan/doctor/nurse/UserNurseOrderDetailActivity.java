/*
 * Shows one nurse service order and drives the single action button for it. onCreate reads the
 * order_id and from extras, then asks UserPresenter for the order. The presenter answers through
 * the IView callback next(), which branches on the result's type: it fills the order fields,
 * requests the nurse visit report, or shows that report. showOrderData and showReportData each set
 * the button label, its enabled state and buttonStatus. onClick reads buttonStatus to grab the
 * order, confirm the service is done, or open the report upload screen, whose result returns
 * through onActivityResult.
 */
package com.ralbevan.doctor.nurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralbevan.doctor.PhotoViewActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.usercenter.model.NurseOrderModel;
import com.ralbevan.doctor.usercenter.model.OrderReportModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserNurseOrderDetailActivity extends BaseActivity implements IView{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_issue_name)
    TextView tvIssueName;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_money_status)
    TextView tvMoneyStatus;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_release_person)
    TextView tvReleasePerson;
    @BindView(R.id.tv_issue_address)
    TextView tvIssueAddress;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @BindView(R.id.tv_patient_birth)
    TextView tvPatientBirth;
    @BindView(R.id.tv_issue_desc)
    TextView tvIssueDesc;
    @BindView(R.id.bt_order_update)
    Button btOrderUpdate;
    @BindView(R.id.tv_report_desc)
    TextView tvReportDesc;
    @BindView(R.id.tv_report_error)
    TextView tvReportError;
    @BindView(R.id.ll_report_error)
    LinearLayout llReportError;
    @BindView(R.id.ll_nurse_report)
    LinearLayout llNurseReport;
    @BindView(R.id.iv_report)
    ImageView ivReport;

    /**
     * Order id from the "order_id" extra. It is 0 when the extra is absent, and gainOrder rejects
     * that value.
     */
    private int order_id;
    /**
     * Image URL of the last report shown. The iv_report tap reads it, and it stays null until a
     * report arrives.
     */
    private String imgUrl;
    /**
     * Chooses what a bt_order_update tap does: 1 grabs the order, 2 confirms the service is done,
     * 3 or 4 open the report upload screen. The initial 0, and any other value, make the tap do
     * nothing.
     */
    private int buttonStatus;
    private UserPresenter userPresenter;
    /**
     * Set when a grab request is sent, so the next order model passed to next() shows a one-time
     * success toast.
     */
    private boolean isAddOrder;
    /**
     * The "from" extra, default 0. It decides the detail request type, and only 0 triggers the
     * follow-up report request.
     */
    private int from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_orderdetail);
        // Must come after setContentView so the bound views exist before initViews and initData
        // use them.
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    private void initViews(){
        order_id = getIntent().getIntExtra("order_id",0);
        from = getIntent().getIntExtra("from",0);
        userPresenter = new UserPresenter();
        tvTitle.setText("订单详情");
    }

    private void initData(){
        // For example, from=3 sends type 1, while from=0 or from=5 sends type 2. The result
        // arrives later through next().
        userPresenter.getNurseOrderDetail(UserNurseOrderDetailActivity.this,order_id,from == 3?1:2);
    }

    @Override
    public void next(Object data) {
        if (data instanceof NurseOrderModel){
            showOrderData((NurseOrderModel)data);
            // The flag is cleared after the toast, so later refreshes of the order stay silent.
            if (isAddOrder){
                ToastUtil.showToast("抢单成功");
                isAddOrder = false;
            }
            // The report answer comes back into next() either as an OrderReportModel or as a
            // Boolean.
            if (from == 0){//调取上门报告
                userPresenter.orderReportDetail(UserNurseOrderDetailActivity.this,order_id);
            }
        }else if (data instanceof Boolean){  //上门报告不存在
            // A true value changes nothing. Only false with from 0 offers the finish-service
            // action through buttonStatus 2.
            boolean success = (boolean)data;
            if (!success){
                if (from == 0){
                    btOrderUpdate.setText("点击完成服务");
                    btOrderUpdate.setEnabled(true);
                    buttonStatus = 2;
                }
            }
        }else if (data instanceof OrderReportModel){
            showReportData((OrderReportModel)data);
        }else {
            ToastUtil.showToast("订单数据错误，请关闭该页面重试");
        }
    }

    @Override
    public void complete() {

    }

    @OnClick({R.id.title_back,R.id.bt_order_update,R.id.iv_report})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_order_update:
                switch (buttonStatus){
                    case 1:
                        gainOrder();
                        break;
                    case 2:
                        showDoneServiceDialog();
                        break;
                    case 3:
                    case 4:
                        Intent intent = new Intent(mContext,UserNurseOrderReportActivity.class);
                        intent.putExtra("order_id",order_id);
                        // Request code 3 must match the check in onActivityResult, or the returned
                        // report is ignored.
                        startActivityForResult(intent,3);
                        break;
                }
                break;
            case R.id.iv_report:
                // A null or empty URL, meaning no report has loaded yet, makes the tap do nothing.
                // Otherwise the single image opens in PhotoViewActivity at index 0.
                String img  = imgUrl;
                if (!TextUtils.isEmpty(img)){
                    List<String> imgs = new ArrayList<>();
                    imgs.add(img);
                    Intent intent1 = new Intent(mContext, PhotoViewActivity.class);
                    // The cast holds because the list was built as an ArrayList.
                    intent1.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                    intent1.putExtra("content","手术清点记录");
                    intent1.putExtra("position",0);
                    mContext.startActivity(intent1);
                }
                break;
        }
    }

    private void gainOrder() {
        // The checks run in order: missing order id first, then login. Either failure stops before
        // the confirmation dialog.
        if (order_id == 0){
            ToastUtil.showToast("订单数据错误");
            return;
        }
        if (!CommonUtils.isLogin(mContext)) {
            DialogUtil.loginDialog(mContext);
            return;
        }
        // The prompt embeds the amount as currently shown, including the " 元" suffix added by
        // showOrderData. isAddOrder is set only when the user confirms.
        DialogUtil.MsgBoxTwoNoShow(mContext, "抢此单可获得" + tvOrderMoney.getText() + "，是否确认抢单？", "接单", "取消", new OKCallBack() {
            @Override
            public void ok(String msg) {
                userPresenter.operationAddApply(UserNurseOrderDetailActivity.this,order_id);
                isAddOrder = true;
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    private void showDoneServiceDialog(){
        DialogUtil.MsgBoxTwoNoShow(mContext, "确认服务已完成，并提交上门报告？", "已完成", "未完成", new OKCallBack() {
            @Override
            public void ok(String msg) {
                // The activity is passed as the IView that receives the presenter's result.
                userPresenter.doneServices(UserNurseOrderDetailActivity.this,order_id);
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    private void showOrderData(NurseOrderModel orderModel){
        // A null model leaves the screen unchanged.
        if (orderModel == null)
            return;
        tvIssueName.setText(orderModel.getIssue_name());
        tvOrderMoney.setText(CommonUtils.moneyFormat2String(orderModel.getOrder_money()) + " 元");
        tvOrderTime.setText(orderModel.getIssue_time());
        tvMoneyStatus.setText(orderModel.getPayStatus_name());
        tvOrderStatus.setText(orderModel.getStatusName());
        tvOrderStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvReleasePerson.setText(orderModel.getRelease_person());
        tvIssueAddress.setText(orderModel.getIssue_address());
        tvPhoneNumber.setText(orderModel.getIssue_phone());
        tvPatientName.setText(orderModel.getPatient_name());
        int sex = orderModel.getPatient_sex();
        // 0 shows 男 (male); any other value shows 女 (female).
        tvPatientSex.setText(sex == 0?"男":"女");
        tvPatientBirth.setText(CommonUtils.formatTime(orderModel.getPatient_bir()));
        tvIssueDesc.setText(orderModel.getIssue_desc());
        // Only status 1 sets buttonStatus. Status 5 enables the button without changing
        // buttonStatus, so a tap does whatever buttonStatus already holds, initially nothing.
        // Statuses 0, 4, 6 and any unknown value hide the button.
        switch (orderModel.getOrder_status()){  //0 支付确认中 1 待接单 2 已接单 3 已过期 4 已作废 5 已支付，服务中，即待服务  6服务结束
            case 1:
                btOrderUpdate.setText("确认抢单");
                btOrderUpdate.setEnabled(true);
                buttonStatus = 1;
                break;
            case 5:
                btOrderUpdate.setText("待服务");
                btOrderUpdate.setEnabled(true);
                break;
            case 2:
                btOrderUpdate.setText("此单已被抢");
                btOrderUpdate.setEnabled(false);
                break;
            case 3:
                btOrderUpdate.setText("此单已过期");
                btOrderUpdate.setEnabled(false);
                break;
            default:
                btOrderUpdate.setVisibility(View.GONE);
                break;
        }
    }

    private void showReportData(OrderReportModel reportModel){
        if (reportModel == null)
            return;
        int status = reportModel.getStatus();
        // This only ever shows the report section and never hides it, so status 0 keeps whatever
        // visibility the section already had.
        if (status != 0){
            llNurseReport.setVisibility(View.VISIBLE);
        }
        tvReportDesc.setText(reportModel.getDescs());
        Glide.with(mContext).load(reportModel.getImg()).placeholder(R.mipmap.icon_default).into(ivReport);
        // Stored for the iv_report tap. It is taken from the same model as the image that was
        // loaded.
        imgUrl = reportModel.getImg();
        llReportError.setVisibility(reportModel.getStatus() == -1?View.VISIBLE:View.GONE);//-1审核失败 0待上传 1审核中 2审核成功
        // Statuses 0 and -1 set buttonStatus 3 and 4, and both lead to the upload screen. Statuses
        // 1 and 2 disable the button. Any other value leaves the button as it was.
        switch (status){
            case 0: //去上传上门报告
                btOrderUpdate.setText("上传护士上门报告");
                btOrderUpdate.setEnabled(true);
                buttonStatus = 3;
                break;
            case 1: // 审核中
                btOrderUpdate.setText("护士上门报告审核中");
                btOrderUpdate.setEnabled(false);
                break;
            case 2: // 审核成功
                btOrderUpdate.setText("护士上门报告审核成功");
                btOrderUpdate.setEnabled(false);
                break;
            case -1:
                btOrderUpdate.setText("上传护士上门报告审核失败，点击重新上传");
                btOrderUpdate.setEnabled(true);
                tvReportError.setText(reportModel.getMessage());
                buttonStatus = 4;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 3 on request 3 is handled. The returned report, if any, is shown at
        // once, then requested again from the presenter so the screen matches the server. Any
        // other result is ignored.
        if (requestCode == 3 && resultCode == 3){
            if (data != null){
                OrderReportModel reportModel = (OrderReportModel)data.getSerializableExtra("OrderReportModel");
                showReportData(reportModel);
            }
            userPresenter.orderReportDetail(UserNurseOrderDetailActivity.this,order_id);
            ILog.e("okhttp","order report success callback");
        }
    }
}
