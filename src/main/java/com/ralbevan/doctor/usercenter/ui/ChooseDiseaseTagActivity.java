/*
 * Lets the user choose disease tags and submit them as a profile update. onCreate sets the title
 * and action text and asks UserPresenter for the tag list. Results arrive in next: a List builds
 * the recycler with ChooseDiseaseAdapter, sharing this screen's tag set. A DoctorInfoModel, the
 * result of the update, is stored, returned to the caller with RESULT_OK, and then the screen
 * closes. Tapping the action shows a confirmation dialog, and on "yes" the set is sent as a
 * comma-joined string.
 */
package com.ralbevan.doctor.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.CatchCrashLinearLayoutManager;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.usercenter.adapter.ChooseDiseaseAdapter;
import com.ralbevan.doctor.usercenter.model.DiseaseTagModel;
import com.ralbevan.doctor.usercenter.model.DoctorInfoModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseDiseaseTagActivity extends BaseActivity implements IView{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.recycler_select_tag)
    RecyclerView recyclerSelectTag;
    /**
     * A HashSet, so each id appears once, but its iteration order is not defined, and neither is
     * the order of ids in the submitted string.
     */
    private Set<Integer> tagSet = new HashSet<>();    //选中的病种标签集合
    private UserPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_diseasetag);
        ButterKnife.bind(this);
        tvTitle.setText("选择擅长病种");
        tvAction.setText("提交");
        // getDimension returns pixels, so the unit must be COMPLEX_UNIT_PX; the default sp unit
        // would scale the size a second time.
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_larger));
        loadData();
    }

    private void loadData() {
        // Created before the first request, and onClick later reuses the same instance for the
        // update.
        presenter = new UserPresenter();
        presenter.getDiseaseTagList(this);
    }

    private void initViews(List<DiseaseTagModel> models) {
        // A new adapter is built on each list response, wrapping the same tagSet instance, so
        // earlier selections stay in the set.
        recyclerSelectTag.setLayoutManager(new CatchCrashLinearLayoutManager(this));
        recyclerSelectTag.setAdapter(new ChooseDiseaseAdapter(this, models, tagSet));
    }

    @OnClick({R.id.title_back, R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                DialogUtil.MsgBoxTwoNoShow(this, "确定修改科室病种？",
                        "是", "否", new OKCallBack() {
                            @Override
                            public void ok(String result) {

                                Map<String, String> map = new HashMap<>();
                                // For a set holding 3, 12 and 7, toString gives something like
                                // "[3, 12, 7]", which becomes "3,12,7"; an empty set becomes "".
                                map.put("diseaseTagIds", tagSet.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                ILog.e("ChooseDiseaseTagActivity", tagSet.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                // The answer comes back through next as a DoctorInfoModel.
                                presenter.updateUserInfo(ChooseDiseaseTagActivity.this, map);
                            }

                            @Override
                            public void cancel() {

                            }
                        }).show();
                break;
        }
    }

    @Override
    public void next(Object response) {
        // An empty list builds nothing, so the recycler stays empty; the cast assumes every
        // element is a DiseaseTagModel.
        if(response instanceof List<?>){
            List<DiseaseTagModel> models = (List<DiseaseTagModel>) response;
            if(models.size() > 0){
                initViews(models);
            }
        }
        if(response instanceof DoctorInfoModel){
            DoctorInfoModel doctorInfoModel = (DoctorInfoModel) response;
            // Saves the updated profile under "USERINFO" before the result is returned.
            MyShareprefrence.getInstance().setSpData(doctorInfoModel, "USERINFO");
            // A caller that started this screen for a result reads the model from the
            // "doctorInfoModel" extra.
            setResult(RESULT_OK, new Intent().putExtra("doctorInfoModel", doctorInfoModel));
            finish();
        }
    }

    @Override
    public void complete() {

    }
}
