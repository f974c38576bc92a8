/*
 * Shows a nurse's income screen: four money amounts and a paged list of nurse orders, refreshed by
 * pull-to-refresh and load-more. onCreate binds views, creates the presenter, then requests the
 * first order page and the income figures. The presenter hands every result back through
 * next(Object), which picks a branch by the runtime type: bank card/income data, a cash-out
 * result, or a page of orders. pageNum is the state shared between the requests and the results.
 * The EventBus registration made in initViews is removed in onDestroy.
 */
package com.ralbevan.doctor.nurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.order.NurseOrderAdapter;
import com.ralbevan.doctor.usercenter.model.BankCardModel;
import com.ralbevan.doctor.usercenter.model.MoneyCashModel;
import com.ralbevan.doctor.usercenter.model.NurseOrderModel;
import com.ralbevan.doctor.usercenter.presenter.BankCardSubscribe;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.RefreshListShow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserCenterNurseIncomeActivity extends BaseActivity implements IView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_money_unget)
    TextView tvMoneyUnget;
    @BindView(R.id.refresh_layout)
    RefreshListShow refreshLayout;
    @BindView(R.id.tv_money_total)
    TextView tvMoneyTotal;
    @BindView(R.id.tv_money_get)
    TextView tvMoneyGet;
    @BindView(R.id.tv_money_ing)
    TextView tvMoneyIng;
    @BindView(R.id.bt_toget)
    Button btToget;

    /**
     * Created in onCreate before initViews and initData, because the refresh callbacks and the
     * first requests call it.
     */
    UserPresenter userPresenter;

    /**
     * Index of the next order page to request. A refresh sets it to 0, and next advances it only
     * after a non-empty page of NurseOrderModel. A value of 0 in next means replace the list
     * rather than append to it.
     */
    private int pageNum;

    /**
     * Stays null until income data arrives. It holds both the card flag and the money amounts that
     * updateMoneyShow displays.
     */
    private BankCardModel bankCardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_nurse_income_activity);
        ButterKnife.bind(this);
        userPresenter = new UserPresenter();
        initViews();
        initData(true);
        getIncomeData();
    }

    private void initViews() {
        tvTitle.setText("我的收入");
        tvAction.setText("银行卡");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shows a formatted zero until the real no_cash amount arrives.
        tvMoneyUnget.setText(CommonUtils.moneyFormat2String("0"));
        refreshLayout.setAdapter(new NurseOrderAdapter(mContext, 1));
        refreshLayout.setLoadDataCallBack(new RefreshListShow.LoadDataCallBack() {
            @Override
            public void loadData() {
                initData(false);
            }

            @Override
            public void updateData() {
                initData(true);
                getIncomeData();
            }
        });
    }

    private void getIncomeData() {
        userPresenter.getNurseIncome(this);
    }

    /**
     * For example, after two loaded pages pageNum is 2, so a load-more requests page 2 with 6
     * rows. A refresh requests page 0.
     */
    private void initData(boolean isupdaterefresh) {
        pageNum = isupdaterefresh ? 0 : pageNum;
        userPresenter.getNurseOrderStatusList(this, pageNum, 6);
    }

    @OnClick({R.id.title_back, R.id.tv_action, R.id.bt_toget, R.id.tv_money_cash_list})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                // Taps on the bank card action are ignored until income data has loaded.
                if (bankCardModel == null) return;
                // When the flag is set, the card details screen opens with the card passed along.
                // Otherwise the add-card screen opens.
                if (bankCardModel.isFlag()) {
                    Intent intent = new Intent(mContext, UserCenterNurseBankCardActivity.class);
                    intent.putExtra("bankcard", bankCardModel.getCard());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, UserCenterNurseBankCardAddActivity.class));
                }
                break;
            case R.id.bt_toget:
                if (bankCardModel != null && bankCardModel.isFlag()) {
                    showMoneyCashDialog();
                } else {
                    ToastUtil.showToast("提现前请先绑定银行卡");
                }
                break;
            case R.id.tv_money_cash_list:
                startActivity(new Intent(mContext, NurseMoneyCashListActivity.class));
                break;

        }

    }

    private void showMoneyCashDialog() {
        // The amount shown is the formatted no_cash text from tvMoneyUnget. applyMoneyCash sends no
        // amount itself.
        DialogUtil.MsgBoxTwoNoShow(mContext, "您当前提现 " + tvMoneyUnget.getText().toString() + " 元，是否确认？", "提现", "取消", new OKCallBack() {
            @Override
            public void ok(String str) {
                userPresenter.applyMoneyCash(UserCenterNurseIncomeActivity.this);
            }

            @Override
            public void cancel() {


            }
        }).show();
    }

    @Override
    public void next(Object obj) {
        // Income data replaces the whole model and redraws the amounts. It does not touch the
        // order list or pageNum.
        if( obj instanceof BankCardModel){
            bankCardModel = (BankCardModel) obj;
            updateMoneyShow();
            return;
        }
        if (obj instanceof MoneyCashModel){
            MoneyCashModel moneyCashModel = (MoneyCashModel) obj;
            // A cash-out result copies its three amounts into the existing model. If no model
            // exists yet, the full income data is requested instead, and the success toast is not
            // shown.
            if (bankCardModel != null) {
                bankCardModel.setOut_cash(moneyCashModel.getOut_cash());
                bankCardModel.setIng_cash(moneyCashModel.getIng_cash());
                bankCardModel.setNo_cash(moneyCashModel.getNo_cash());
                updateMoneyShow();
                ToastUtil.showToast("您的提现申请已受理，请耐心等待");
            }else {
                userPresenter.getNurseIncome(this);
            }
            return;
        }

        // Any other result is treated as a page of orders.
        List list = (List) obj;
        if(list == null || list.size() <= 0){
            // An empty first page clears the list. An empty later page passes null to addData, and
            // pageNum stays the same.
            if (pageNum == 0) {
                refreshLayout.setData(null);
            } else {
                refreshLayout.addData(null);
            }
            return;
        }
        // Only a list whose first element is a NurseOrderModel fills the list and moves to the
        // next page.
        if(list.get(0) instanceof NurseOrderModel){
            ArrayList<NurseOrderModel> list1 = (ArrayList<NurseOrderModel>) obj;
            if (pageNum == 0) {
                refreshLayout.setData(list1);
            } else {
                refreshLayout.addData(list1);
            }
            pageNum++;
        }

    }

    /**
     * Callers only run this with a non-null bankCardModel.
     */
    private void updateMoneyShow() {
        tvMoneyUnget.setText(CommonUtils.moneyFormat2String(bankCardModel.getNo_cash()));
        tvMoneyGet.setText(CommonUtils.moneyFormat2String(bankCardModel.getOut_cash()));
        tvMoneyIng.setText(CommonUtils.moneyFormat2String(bankCardModel.getIng_cash()));
        tvMoneyTotal.setText(CommonUtils.moneyFormat2String(bankCardModel.getTotalMoney()));
    }

    @Override
    public void complete() {
        // Ends the list's refresh state once the presenter reports completion.
        refreshLayout.finishRefreshing();
    }

    /**
     * Called through EventBus. Only the "TYPE_BANK_STATE" message reloads income data, so changes
     * made on the card screens update the flag and the amounts here.
     */
    public void onEvent(BankCardSubscribe bankCardSubscribe) {

        if (TextUtils.equals("TYPE_BANK_STATE", bankCardSubscribe.getMsg())) {
            getIncomeData();
        }

    }

    @Override
    protected void onDestroy() {
        // The registration is checked first, so unregistering never runs for an activity that was
        // not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
