/*
 * Shows one consultation in detail. It reads consultation_id from the launching intent and asks
 * HomePresenter for that record. When the result arrives in next, it fills in the title, time,
 * first image, status and content. The fetch runs from onStart, so it repeats each time the
 * activity becomes visible again.
 */
package com.ralbevan.doctor.home.consultation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.home.model.ConsModel;
import com.ralbevan.doctor.home.presenter.HomePresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.ILog;

public class ConsDetailActivity extends BaseActivity implements IView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bbs_icon)
    ImageView ivBbsIcon;
    @BindView(R.id.tv_bbs_title)
    TextView tvBbsTitle;
    @BindView(R.id.tv_bbs_time)
    TextView tvBbsTime;
    @BindView(R.id.tv_bbs_read)
    TextView tvBbsRead;
    @BindView(R.id.tv_bbs_content)
    TextView tvBbsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cons_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
    }

    private void initView() {
        tvTitle.setText("会诊详情");
        // If the extra is absent, the id defaults to 0 and 0 is still sent to the presenter.
        int consultation_id = getIntent().getIntExtra("consultation_id", 0);
        ILog.e("okhttp", consultation_id + "");
        HomePresenter.getConsultationInfo(this, consultation_id);
    }

    private void updateUI(ConsModel bean) {
        tvBbsTime.setText(CommonUtils.formatTime(bean.getCreate_time()));
        // The image is hidden when the list is null, empty, or starts with an empty entry. Only
        // the first image is ever shown.
        if (bean.getImgs() == null || bean.getImgs().size() == 0 || TextUtils.isEmpty(bean.getImgs().get(0))) {
            ivBbsIcon.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(bean.getImgs().get(0)).centerCrop().crossFade().into(ivBbsIcon);
            ivBbsIcon.setVisibility(View.VISIBLE);
        }
        tvBbsTitle.setText(bean.getTitle());
        // Status 0 shows the in-progress label; any other value shows the completed label.
        tvBbsRead.setText(bean.getStatus() == 0 ? "进行中" : "会诊完成");
        tvBbsContent.setText(bean.getContent());
    }

    @Override
    public void next(Object obj) {
        // Results of any other type are ignored, so a failed or unexpected answer leaves the
        // fields as they were.
        if (obj instanceof ConsModel) {
            updateUI((ConsModel) obj);
        }
    }

    @Override
    public void complete() {

    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
