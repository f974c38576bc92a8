/*
 * Collects an address through three cascading wheel-picker dialogs plus a free-text detail field,
 * then submits it with a default flag. A region tree is parsed from a bundled JSON asset on a
 * background thread into locationModels. The picker for each level lists the children of the
 * entries chosen at the levels above, which it finds through the stored first and second indexes.
 * Choosing a level clears the levels below it and rebuilds the combined address text. A true
 * Boolean reply sets result code 123 and closes the screen, which the calling list uses to reload.
 */
package com.ralbevan.doctor.nurse;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.model.LocationModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UserCenterNurseLocationAddActivity extends BaseActivity implements IView, View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    @BindView(R.id.tv_location1)
    TextView tvLocation1;
    @BindView(R.id.tv_location2)
    TextView tvLocation2;
    @BindView(R.id.tv_location3)
    TextView tvLocation3;
    @BindView(R.id.et_location)
    EditText etLocation;

    private UserPresenter userPresenter;
    /**
     * Index into locationModels of the level-one choice, used to find the level-two and
     * level-three lists.
     */
    private int firstSelectPosition;
    /**
     * Index into the chosen level-one entry's children for the level-two choice, used to build the
     * level-three list.
     */
    private int secondSelectPosition;
    private List<LocationModel> locationModels;
    /**
     * Label picked in the most recent dialog; it is reset each time a dialog opens.
     */
    private String locationName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_location_add);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        userPresenter = new UserPresenter();
        tvTitle.setText("添加常用位置");

        // The parse runs on an io thread, and the subscriber receives no items or completion; it
        // exists only to trigger the work. Until parsing finishes, locationModels is null and the
        // picker shows a no-data toast.
        Observable.create(new Observable.OnSubscribe<List<Object>>() {
            @Override
            public void call(Subscriber<? super List<Object>> subscriber) {
                String json = CommonUtils.getFromAssets("location.json");
                locationModels = JSON.parseArray(json, LocationModel.class);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void next(Object object) {
        if (object instanceof Boolean) {
            boolean isSuccess = (boolean) object;
            if (isSuccess) {
                // 123 is the result code the list screen checks, together with its request code,
                // before refreshing.
                setResult(123);
                finish();
            }
        }
    }

    @OnClick({R.id.title_back, R.id.btn_cancel, R.id.tv_action, R.id.tv_location1, R.id.tv_location2, R.id.tv_location3, R.id.btn_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_send:
                // Sends the combined address from getAdress and a default flag of 1 when the
                // switch is on, otherwise 0.
                userPresenter.getNurseLocationAdd(this, getAdress(), switchDefault.isChecked() ? (byte) 1 : (byte) 0);
                break;
            case R.id.tv_location1:
                showSelectLocationDialog(v, 1);
                break;
            case R.id.tv_location2:
                showSelectLocationDialog(v, 2);
                break;
            case R.id.tv_location3:
                showSelectLocationDialog(v, 3);
                break;
        }
    }

    /**
     * Builds the list of options for the requested level, then shows it in a non-cancelable wheel
     * dialog. Level 2 requires level 1 to have text and level 3 requires level 2, so the stored
     * indexes refer to choices that were actually made. v must be one of the three location
     * TextViews, because the chosen label is written back into it.
     */
    private void showSelectLocationDialog(View v, int level) {
        if (locationModels == null) {
            ToastUtil.showToast("无数据");
            return;
        }

        List<String> showList = new ArrayList<>();
        switch (level) {
            case 1:
                for (LocationModel locationModel : locationModels) {
                    showList.add(locationModel.getLabel());
                }
                break;
            case 2:
                String name1 = tvLocation1.getText().toString();
                if (!TextUtils.isEmpty(name1)) {
                    //获取第一级中选择的内容作对应的二级
                    List<LocationModel.SecondChildrenBean> children = locationModels.get(firstSelectPosition).getChildren();
                    for (LocationModel.SecondChildrenBean child : children){
                        showList.add(child.getLabel());
                    }
                } else {
                    ToastUtil.showToast("请先选择省/直辖市");
                    return;
                }
                break;
            case 3:
                String name2 = tvLocation2.getText().toString();
                if (!TextUtils.isEmpty(name2)) {
                    //获取第二级中选择的内容作对应的三级
                    List<LocationModel.SecondChildrenBean> children = locationModels.get(firstSelectPosition).getChildren();
                    List<LocationModel.SecondChildrenBean.ThirdChildrenBean> thirdChildren = children.get(secondSelectPosition).getChildren();
                    for (LocationModel.SecondChildrenBean.ThirdChildrenBean child : thirdChildren){
                        showList.add(child.getLabel());
                    }
                } else {
                    ToastUtil.showToast("请先选择市/直辖市");
                    return;
                }
                break;
        }

        // Cleared so a cancelled dialog does not leave an earlier choice behind.
        locationName = "";
        final TextView finalTvName = (TextView) v;
        final int finalLevel = level;
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.nurse_location_select_item, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        Button btnSend = (Button) inflate.findViewById(R.id.btn_send);
        Button btnCancel = (Button) inflate.findViewById(R.id.btn_cancel);
        final WheelView wheelView = (WheelView) inflate.findViewById(R.id.wheel_view_wv);

        wheelView.setOffset(2);
        wheelView.setItems(showList);
        // Starts the wheel on the first entry, so confirming without scrolling picks index 0.
        wheelView.setSeletion(0);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationName = wheelView.getSeletedItem();
                // Runs before the new label is written, so choosing a level clears only the levels
                // below it and the summary, and never the text being set.
                resetSelectionInput(finalLevel);
                switch (finalLevel) {
                    case 1:
                        // Level 3 has no stored index because no deeper list depends on it.
                        firstSelectPosition = wheelView.getSeletedIndex();
                        break;
                    case 2:
                        secondSelectPosition = wheelView.getSeletedIndex();
                        break;
                }
                finalTvName.setText(locationName);
                // Called only to refresh the combined address shown in tvLocation; the returned
                // string is unused here.
                getAdress();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog width is four fifths of the screen width; on a 1080 px wide display that
        // gives 1080 * 4 / 5 = 864 px.
        attributes.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        dialog.show();
    }

    private String getAdress() {
        String adress = "";
        // Joins the three level labels and the trimmed detail text with no separators, and empty
        // levels add nothing. For example, picking only level one with an empty detail field
        // yields just that one label.
        adress = tvLocation1.getText().toString() + tvLocation2.getText().toString() + tvLocation3.getText().toString() + etLocation.getText().toString().trim();
        // Displays the combined text, and the same string is returned to be submitted.
        tvLocation.setText(adress);
        return adress;
    }

    private void resetSelectionInput(int level) {
        // Level 1 clears levels 2 and 3, level 2 clears only level 3, and level 3 clears none of
        // the levels; the summary is cleared in every case.
        if (level < 3) {
            tvLocation3.setText("");
        }
        if (level < 2) {
            tvLocation2.setText("");
        }

        tvLocation.setText("");
    }

    /**
     * Intentionally left empty; the screen only reacts to results in next().
     */
    @Override
    public void complete() {

    }
}
