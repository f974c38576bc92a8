/*
 * Shows one hospital's name, address and department, taken from the hospitalInfo extra that
 * UserCenterDocFragment puts in its Intent, plus the morning and afternoon reservation limits. The
 * limits come from the stored MORING_MAX and AFTERNOON_MAX strings when MORING_MAX is non-empty.
 * Otherwise getParamInfo is called with "1,2", and next() writes the values with id 1 and id 2
 * into the two lines.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.model.DoctorInfoModel;
import com.ralbevan.doctor.usercenter.model.ParamModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.util.ArrayList;

/**
 * Document: 门诊信息
 */
public class UserCenterHospitalDetailActivity extends BaseActivity implements IView {

    @BindView(R.id.tv_hospital_department)
    TextView mTvDepartment;
    @BindView(R.id.tv_hospital_address)
    TextView mTvAddress;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_reservation_morning)
    TextView mTvMorning;
    @BindView(R.id.tv_reservation_afternoon)
    TextView mTvAfternoon;

    UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_hospital_detail_activity);
        ButterKnife.bind(this);
        userPresenter = new UserPresenter();
        initView();
    }

    private void initView() {
        // The extra must be present and be a DoctorInfoModel.hospitals. Without it, model is null
        // and the first setText call throws.
        DoctorInfoModel.hospitals model = (DoctorInfoModel.hospitals) getIntent().getSerializableExtra("hospitalInfo");
        mTvTitle.setText(model.getName());
        mTvAddress.setText(model.getAddress());
        mTvDepartment.setText(model.getDepartment_name());
        // Only MORING_MAX is tested, so AFTERNOON_MAX is shown as stored, with no check of its
        // own.
        if (!TextUtils.isEmpty(MyShareprefrence.getInstance().getStringData("MORING_MAX"))) { //从本地获取
            mTvMorning.setText(getResources().getString(R.string.u_moring) +
                    " " + MyShareprefrence.getInstance().getStringData("MORING_MAX") + getResources().getString(R.string.u_unit_people));
            mTvAfternoon.setText(getResources().getString(R.string.u_afternoon) +
                    " " + MyShareprefrence.getInstance().getStringData("AFTERNOON_MAX") + getResources().getString(R.string.u_unit_people));
        } else { //网络获取
            userPresenter.getParamInfo(this, "1,2");
        }
    }

    @OnClick({R.id.title_back})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void next(Object data) {
        if (data instanceof BaseModel) {
            // The response data is cast unchecked to a list of ParamModel. Ids other than 1 and 2
            // are skipped; for example, a list with ids 2 and 5 updates only the afternoon line.
            // This class shows the values but does not store them, so the stored keys are not
            // filled from here.
            ArrayList<ParamModel> paramModels = (ArrayList<ParamModel>) ((BaseModel) data).getResp_data();
            for (ParamModel model : paramModels) {
                if (model.getId() == 1) {
                    mTvMorning.setText(getResources().getString(R.string.u_moring) +
                            " " + model.getValue() + getResources().getString(R.string.u_unit_people));
                } else if (model.getId() == 2) {
                    mTvAfternoon.setText(getResources().getString(R.string.u_afternoon) +
                            " " + model.getValue() + getResources().getString(R.string.u_unit_people));
                }
            }
        }
    }

    @Override
    public void complete() {

    }
}
