/*
 * Collects a new bank card for the nurse and binds it in two server steps. Both the check text and
 * the save button first validate the card number through UserPresenter.getBankCardEnable, and
 * onlyCheck remembers which of them started the request. When next() receives a successful
 * validation map, it fills in the bank name and stores the bank code; for save it then goes on to
 * addBankCard, which calls bankCardAdd. A returned CardBean with a card number posts a
 * BankCardSubscribe event and opens UserCenterNurseBankCardActivity with that card.
 */
package com.ralbevan.doctor.nurse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.usercenter.model.BankCardModel;
import com.ralbevan.doctor.usercenter.presenter.BankCardSubscribe;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 护士端 - 银行卡添加界面
 */
public class UserCenterNurseBankCardAddActivity extends BaseActivity implements IView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_card_user_name)
    EditText etCardUserName;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_card_name)
    EditText etCardName;

    /**
     * Created once in onCreate and reused for both the validation request and the add request.
     */
    private UserPresenter userPresenter;
    /**
     * True only while a check-only validation is pending; next() reads it to decide whether to go
     * on to adding the card.
     */
    private boolean onlyCheck; //仅验证标识
    /**
     * Assigned only from a successful validation and never cleared, so it keeps the last validated
     * bank's code; addBankCard refuses to send while it is empty.
     */
    private String bankCode = ""; //银行卡代码(添加需要)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_bankcard_add);
        ButterKnife.bind(this);
        userPresenter = new UserPresenter();
        tvTitle.setText("添加银行卡");
    }

    @OnClick({R.id.title_back, R.id.bt_save, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back: //返回
                finish();
                break;
            case R.id.tv_check: //验证
                // Both buttons validate first; the flag passed here decides whether a successful
                // result also adds the card.
                checkForCardNumEnable(true);
                break;
            case R.id.bt_save: //添加
                checkForCardNumEnable(false);
                break;
        }
    }

    @Override
    public void next(Object data) {
        // A Map is the validation result; its values are read by the keys validated, card_name and
        // bank.
        if (data instanceof Map) { //验证银行卡号
            Map map = (Map) data;
            // Unboxing assumes the key "validated" is present and holds a Boolean; a missing key
            // would throw here.
            boolean validated = (boolean) map.get("validated");
            if (validated) {
                etCardName.setText(map.get("card_name").toString());
                //页面填充完毕后,要添加bankCode值
                bankCode = map.get("bank").toString();
                //添加操作
                if (!onlyCheck) {
                    // Save path: addBankCard reads the fields again, including the bank name just
                    // filled in, and sends them with the stored bank code.
                    addBankCard();
                } else {
                    // Clears the check-only flag once its result has arrived.
                    onlyCheck = false;
                }
                ToastUtil.showToast("银行卡号识别成功");
            } else {
                ToastUtil.showToast("银行卡号识别失败，请输入正确的银行卡号");
            }
        } else if (data instanceof BankCardModel.CardBean) { //绑定银行卡结果
            BankCardModel.CardBean cardBean = (BankCardModel.CardBean) data;
            // An empty card number in the returned card is treated as a failed bind.
            if (!TextUtils.isEmpty(cardBean.getCard_number())) {
                EventBus.getDefault().post(new BankCardSubscribe("TYPE_BANK_STATE"));
                ToastUtil.showToast("银行卡绑定成功");
                Intent intent = new Intent(mContext, UserCenterNurseBankCardActivity.class);
                // The card is passed under the key "bankcard", which
                // UserCenterNurseBankCardActivity reads, so that screen shows the new card instead
                // of sending the user back here.
                intent.putExtra("bankcard", cardBean);
                startActivity(intent);
                finish();
            }else{
                ToastUtil.showToast("绑定银行卡失败");
            }
        }
    }

    @Override
    public void complete() {
    }

    /**
     * 添加银行卡信息
     */
    private void addBankCard() {
        String cardUserName = etCardUserName.getText().toString().trim(); //持卡人姓名
        if (TextUtils.isEmpty(cardUserName)) {
            ToastUtil.showToast("请输入持卡人姓名");
            return;
        }
        String cardNum = etCardNum.getText().toString().trim(); //卡号
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtil.showToast("请输入正确的银行卡号");
            return;
        }
        String cardName = etCardName.getText().toString().trim(); //开卡行名称
        if (TextUtils.isEmpty(cardName)) {
            ToastUtil.showToast("请输入开卡行名称");
            return;
        }
        // addBankCard is only called from next() right after bankCode is set, so this check passes
        // as long as that order is kept.
        if (TextUtils.isEmpty(bankCode)) {
            ToastUtil.showToast("请先验证银行账号是否可用");
            return;
        }
        // Argument order is holder name, bank name, bank code, card number.
        userPresenter.bankCardAdd(this, cardUserName, cardName, bankCode, cardNum);
    }


    /**
     * 验证卡号是否输入正确，能否通过验证。过验证之后，要看是否匹配成功
     * 如果是验证操作，严格校验，必须验证为true才可以。
     * 如果不是验证，而是添加操作，则先请求验证操作，验证成功后，会自动添加。
     */
    private void checkForCardNumEnable(boolean check) {
        String cardUserName = etCardUserName.getText().toString().trim(); //持卡人姓名
        if (TextUtils.isEmpty(cardUserName)) {
            ToastUtil.showToast("请输入持卡人姓名");
            return;
        }
        String cardNum = etCardNum.getText().toString().trim(); //卡号
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtil.showToast("请输入正确的银行卡号");
            return;
        }
        // Set just before the request so next() sees the mode of the latest tap; name and number
        // are checked here, the bank name only in addBankCard.
        onlyCheck = check;
        userPresenter.getBankCardEnable(this, cardNum);
    }

}
