/*
 * Shows the details of one appointment, fetched by id. loadData reads the "id" extra, which
 * defaults to 0 when absent, and asks HomePresenter.getAppointDetail for that appointment. The
 * answer arrives in next as a BespeakInfoModel, which is stored and then shown by initView.
 * complete does nothing, so no loading state is tracked.
 */
package com.ralbevan.doctor.home.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.home.presenter.HomePresenter;
import com.ralbevan.doctor.usercenter.model.BespeakInfoModel;

public class AppointmentDetailActivity extends BaseActivity implements IView {

    @BindView(R.id.txt_name) TextView txtName;
    @BindView(R.id.txt_age) TextView txtAge;
    @BindView(R.id.txt_agent) TextView txtAgent;
    @BindView(R.id.txt_time) TextView txtTime;
    @BindView(R.id.txt_adress) TextView txtAdress;
    @BindView(R.id.txt_status) TextView txtStatus;
    @BindView(R.id.edt_note) EditText edtNote;
    @BindView(R.id.txt_visit_note) TextView txtVisitNote;

    /**
     * Set only in next; initView reads it, so initView must not run before a result arrives.
     */
    private BespeakInfoModel mData = null;
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_apointment_detail);
        ButterKnife.bind(this);
        initToolBar("预约详情", true);
        loadData();
    }

    private void initView() {
        txtName.setText(mData.getReal_name());
        // Appending an empty string makes setText take a CharSequence rather than treating a
        // number as a resource id.
        txtAge.setText(mData.getAge() + "");
        // Sex code 1 shows male; any other value, including 0, shows female.
        txtAgent.setText(mData.getSex() == 1 ? "男" : "女");
        txtTime.setText(mData.getBespeak_date());
        txtAdress.setText(mData.getHospital_address());
        // Status 0 shows the waiting text, and any other value shows the completed text.
        txtStatus.setText(mData.getStatus() == 0 ? "等待就诊" : "就诊完成");
        edtNote.setText(mData.getDoctor_remark());
        txtVisitNote.setText(mData.getHeal_remark());
        // Returning false leaves every key event to the EditText's normal handling.
        edtNote.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    private void loadData() {

        mId = getIntent().getIntExtra("id", 0);
        HomePresenter.getAppointDetail(this, mId);

    }

    @Override
    public void next(Object model) {

        if (model instanceof BespeakInfoModel) {

            mData = (BespeakInfoModel) model;
            initView();
        }

    }

    @Override
    public void complete() {

    }
}
