/*
 * Shows the details of one reservation and lets the doctor save a remark on it. onCreate binds the
 * views and creates a UserPresenter. initView reads bespeak_id and message_id from the launching
 * intent, asks for the reservation info, marks the linked message read, and wires up the remark
 * box. Results arrive in next: a BespeakInfoModel is passed through the Handler to updateUI, while
 * any other BaseModel counts as the reply to a remark save. The addRemark flag gates remark sends:
 * a send clears it, and next or complete sets it again.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.model.BespeakInfoModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ToastUtil;

public class UserCenterReservationDetailActivity extends BaseActivity implements TextWatcher,IView{
    @BindView(R.id.edt_doc_comment)
    EditText mEdt_doc_comment;
    @BindView(R.id.tv_action)
    TextView mTv_action;
    @BindView(R.id.tv_name)
     TextView mTv_name;
    @BindView(R.id.tv_age)
     TextView mTv_age;
    @BindView(R.id.tv_sex)
     TextView mTv_sex;
    @BindView(R.id.tv_time)
     TextView mTv_time;
    @BindView(R.id.tv_address)
     TextView mTv_address;
    @BindView(R.id.tv_status)
     TextView mTv_status;
    @BindView(R.id.tv_comment)
     TextView mTv_comment;
    @BindView(R.id.tv_title)
     TextView mTv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    UserPresenter userPresenter;
    /**
     * Only one remark request can be in flight. The flag is cleared when a send starts and set
     * again when the request completes.
     */
    private boolean addRemark = true;//防抖动
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.u_reservation_detail_activity);
        ButterKnife.bind(this);
        userPresenter=new UserPresenter();
        initView();
    }
    private void initView() {
        // Together with the unlimited line count below, this makes a long remark wrap down the box
        // instead of scrolling sideways.
        mEdt_doc_comment.setHorizontallyScrolling(false);
        mEdt_doc_comment.setMaxLines(Integer.MAX_VALUE);
        mTv_title.setText(getResources().getString(R.string.u_reservation_detail));
        mTv_action.setText(getResources().getString(R.string.u_reservation_service));
        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time as sp.
        mTv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_largest));
        Intent intent=getIntent();
        final String bespeak_id=intent.getStringExtra("bespeak_id");
        // A missing extra gives 0, and 0 means no message to mark read, so postMessageRead is
        // skipped.
        final int messageId=intent.getIntExtra("message_id",0);
        userPresenter.getBespeakInfo(this,bespeak_id);
        if(messageId!=0){
            userPresenter.postMessageRead(messageId);
        }
        mEdt_doc_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action submits. Returning false below lets the editor
                // still run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm =
                            (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                     // If the previous remark request has not finished, this press only hides the
                     // keyboard and sends nothing.
                     if(addRemark){
                         addRemark = false;
                         // The text is trimmed before sending. An empty box still sends an empty
                         // remark.
                         String remark=mEdt_doc_comment.getText().toString().trim();
                         userPresenter.addRemark(UserCenterReservationDetailActivity.this,bespeak_id+"",remark);
                     }
                }
                return false;
            }
        });
        mEdt_doc_comment.addTextChangedListener(this);
    }
    @Override
    public void next(Object object) {
        if(object instanceof BespeakInfoModel){
            BespeakInfoModel bespeakInfoModel = (BespeakInfoModel)object;
            // Posting to the Handler makes updateUI run on the looper the Handler was built on,
            // whatever thread next is called from.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = bespeakInfoModel;
            handler.sendMessage(msg);
        }else if(object instanceof BaseModel){
            ToastUtil.showToast(getResources().getString(R.string.u_doc_comment_success));
            addRemark = true;
        }
    }

    @Override
    public void complete() {
        // complete also reopens the gate, so sending works again even when next never got a
        // BaseModel.
        addRemark = true;
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case  1:{
                    updateUI((BespeakInfoModel) msg.obj);
                }
                default:break;
            }
        }
    };

    private void updateUI(BespeakInfoModel bespeakInfoModel) {
        mTv_name.setText(bespeakInfoModel.real_name);
        mTv_age.setText(bespeakInfoModel.age+"");
        // Sex codes are 0 for other, 1 for male and 2 for female. Any other value leaves the field
        // as the layout set it.
        if(bespeakInfoModel.sex==0){
            mTv_sex.setText(getResources().getString(R.string.other_sex));
        }else if(bespeakInfoModel.sex==1){
            mTv_sex.setText(getResources().getString(R.string.male));
        }else if(bespeakInfoModel.sex==2){
            mTv_sex.setText(getResources().getString(R.string.female));
        }
        // The date is turned into a string before formatting. If bespeak_am_pm is neither 1 nor 2,
        // the time field is not set at all.
        String showTime = CommonUtils.formatData(bespeakInfoModel.bespeak_date +"");
        if(bespeakInfoModel.bespeak_am_pm==1){
            mTv_time.setText(showTime+" "+getResources().getString(R.string.u_moring));
        }else if(bespeakInfoModel.bespeak_am_pm==2){
            mTv_time.setText(showTime+" "+getResources().getString(R.string.u_afternoon));
        }
        mTv_address.setText(bespeakInfoModel.hospital_name);
        // An empty or null patient remark shows the placeholder string instead.
        if(TextUtils.isEmpty(bespeakInfoModel.heal_remark)){
            mTv_comment.setText(getResources().getString(R.string.no_heal_comment));
        }else{
            mTv_comment.setText(bespeakInfoModel.heal_remark);
        }
        // Filling in the existing doctor remark fires afterTextChanged, which updates the
        // character counter to match.
        mEdt_doc_comment.setText(bespeakInfoModel.doctor_remark);
        // Status 0 and 1 each map to a label. Other values leave the status text untouched.
        if(bespeakInfoModel.status==0){
            mTv_status.setText(getResources().getString(R.string.u_status_1));
        }else if(bespeakInfoModel.status==1){
            mTv_status.setText(getResources().getString(R.string.u_status_2));
        }
    }

    @OnClick({R.id.title_back, R.id.tv_action})
    public void doClick(View view){
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                btnOnClickAction();
                break;
            default:
                break;
        }
    }
    private void btnOnClickAction(){
        // On confirm, ACTION_CALL dials at once instead of opening the dialer. On the platform
        // this needs the CALL_PHONE permission. Cancel does nothing.
        DialogUtil.MsgBoxTwoNoShow(mContext, "确认拨打客服电话"+"\n"+"400-123-4567","拨打", "取消", new OKCallBack() {

            @Override
            public void ok(String share) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-123-4567"));
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // Shows the characters left out of 200. For example, 150 characters show "50/200". Past
        // 200 characters the counter keeps its last value.
        if(str.length()<=200){
            tv_count.setText( (200-str.length())+"/200");
        }
    }
}
