/*
 * Shows the nurse's bound bank card and lets the user unbind it. initViews reads the card passed
 * in the launching Intent under "bankcard". It shows the card's bank icon from assets, its name
 * and a spaced-out number, and keeps the card id in cardId; if no card was passed it forwards to
 * UserCenterNurseBankCardAddActivity instead. Tapping the action text asks for confirmation, then
 * hands cardId to UserPresenter.getBankCardDelete, whose result comes back through next(). A true
 * result posts a BankCardSubscribe event and offers to bind a new card, and either answer closes
 * this screen.
 */
package com.ralbevan.doctor.nurse;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.usercenter.model.BankCardModel;
import com.ralbevan.doctor.usercenter.presenter.BankCardSubscribe;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

/**
 * 护士端 - 银行卡管理界面
 */
public class UserCenterNurseBankCardActivity extends BaseActivity implements IView{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;

    /**
     * Id of the shown card, set in initViews before any click can reach onClick and sent unchanged
     * with the unbind request.
     */
    private int cardId; //绑定卡ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_bankcard);
        // Views must be bound before initViews touches the text and image fields, or those fields
        // are still null.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void next(Object data) {
        // Only a Boolean result is handled; false, or any other type, leaves the screen as it is
        // with no message.
        if(data instanceof Boolean){
            boolean flag = (Boolean) data;
            if(flag){
                ToastUtil.showToast("解绑成功");
                // Posted before the dialog is built, so listeners elsewhere can refresh their card
                // state whichever button the user then picks.
                EventBus.getDefault().post(new BankCardSubscribe("TYPE_BANK_STATE"));
                Dialog dialog = DialogUtil.MsgBoxTwoNoShow(mContext, "银行卡解除绑定成功\n是否重新绑定新的银行卡？", "绑定", "取消", new OKCallBack() {
                        @Override
                        public void ok(String str) {
                            startActivity(new Intent(mContext, UserCenterNurseBankCardAddActivity.class));
                            finish();
                        }

                        @Override
                        public void cancel() {
                            UserCenterNurseBankCardActivity.this.finish();
                        }
                    });
                // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick
                // a button, and both choices finish this activity.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Nothing needs doing when the presenter call finishes.
     */
    @Override
    public void complete() {

    }

    private void initViews() {
        tvTitle.setText("银行卡管理");
        tvAction.setText("解绑");
        BankCardModel.CardBean bankCardInfo = (BankCardModel.CardBean) getIntent().getSerializableExtra("bankcard");
        // Without a card in the Intent there is nothing to manage, so the add screen replaces this
        // one; the return stops the code below from dereferencing null.
        if(bankCardInfo == null){
            startActivity(new Intent(mContext, UserCenterNurseBankCardAddActivity.class));
            finish();
            return;
        }
        cardId = bankCardInfo.getId();
        // The icon is looked up by the card's bank_url, e.g. bank_url "abc" reads
        // bank_icon/abc.png; a missing or undecodable file yields null and the default icon is
        // shown.
        Bitmap bitmap = getImageFromAssetsFile("bank_icon/" + bankCardInfo.getBank_url() + ".png");
        if(bitmap == null){
            ivBankIcon.setImageResource(R.mipmap.bank_default_icon);
        }else{
            ivBankIcon.setImageBitmap(bitmap);
        }
        tvBankNum.setText(formatCardNum(bankCardInfo.getCard_number()));
        tvBankName.setText(bankCardInfo.getCard_name());
        tvBankNum.setTypeface(getTextType());
    }

    @OnClick({R.id.title_back, R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                // The unbind request is sent only after the user confirms; cancel just lets the
                // dialog close.
                DialogUtil.MsgBoxTwoNoShow(mContext, "确定解除绑定此银行卡？", "解绑", "取消", new OKCallBack() {
                            @Override
                            public void ok(String str) {
                                new UserPresenter().getBankCardDelete(UserCenterNurseBankCardActivity.this, cardId);
                            }

                            @Override
                            public void cancel() {

                            }
                        }).show();
                break;
        }
    }

    /**
     * Returns null when the asset cannot be opened, because the IOException is caught and only
     * printed.
     */
    private Bitmap getImageFromAssetsFile(String assetsfileName) {
        //拿到AssetManager
        AssetManager am = getResources().getAssets();
        Bitmap image = null;
        try {
            InputStream is = am.open(assetsfileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Loads the card-number font from assets on every call; initViews calls it once per screen.
     */
    private Typeface getTextType() {
        return Typeface.createFromAsset(getResources().getAssets(), "Farrington7B.ttf");
    }

    /**
     * 四位一空格
     */
    private String formatCardNum(String num) {
        // Existing spaces are removed first, so already grouped input is regrouped rather than
        // spaced twice. Example: "1234567890123456789" (19 digits) becomes "1234 5678 9012 3456
        // 789". Each pass appends the 4 digits before i plus a space, and once 4 or fewer digits
        // remain they are appended whole. Input of 4 characters or fewer never enters the loop and
        // gives an empty string; null input throws.
        num = num.replaceAll(" ","");
        StringBuilder str = new StringBuilder("");
        for(int i = 4; i<num.length();i=i+4){
            String s = num.substring(i-4, i);
            str.append(s);
            str.append(" ");
            // For a length that is a multiple of 4, e.g. 16, the pass at i=12 appends the final 4
            // digits here, so no trailing space is left.
            if(num.length()-i<=4){
                str.append(num.substring(i, num.length()));
            }
        }
        return str.toString();
    }
}
