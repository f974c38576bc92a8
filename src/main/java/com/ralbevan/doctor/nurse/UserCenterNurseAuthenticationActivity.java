/*
 * Drives the nurse qualification form. onCreate reads authStatus and isAuthUpdate from the intent,
 * sets up a six-row list through NurseAuthAdapter, and then either asks the presenter for the
 * saved record or fills the form with defaults. Adapter callbacks write the name and hospital into
 * paramsMap and record which image slot is being picked or cleared; onActivityResult then stores
 * the picked file path in imageMap under the row key "2" to "5". The presenter answers through
 * next() with a Boolean, a hospital name array or a NurseAuthModel, and complete() clears the busy
 * state. Editing works only while authStatus is 0 (0 unverified, 1 under review, 2 verified, -1
 * failed), and finish() asks before closing an unfinished form.
 */
package com.ralbevan.doctor.nurse;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.imagecut.cutbitmap.Util;
import com.ralbevan.doctor.order.NurseAuthAdapter;
import com.ralbevan.doctor.usercenter.model.NurseAuthModel;
import com.ralbevan.doctor.usercenter.presenter.UserInfoSubscribe;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.DialogUtil;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.PhotoPicker;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.RecycleViewDivider;
import com.ralbevan.doctor.widget.RefreshListShow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 护士认证页面
 */
public class UserCenterNurseAuthenticationActivity extends BaseActivity implements IView {

    /**
     * Busy overlay made visible by commitNurseInfo and hidden again in complete().
     */
    @BindView(R.id.rl_data_updateing)
    RelativeLayout rlDataUpdateing;
    @BindView(R.id.refresh_show)
    RefreshListShow refreshListShow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_authdesc)
    TextView tvAuthDesc;

    /**
     * Created in onCreate before initData; its requests report back through this activity's next()
     * and complete().
     */
    private UserPresenter presenter;
    /**
     * Built on the first hospital tap and reused, so later taps show the item list and default
     * choice from that first build.
     */
    private AlertDialog dialog;

    //医院名称集合
    private String[] hostiptalLists;

    //用于存放当前选中的图片
    private Map<String, List<String>> imageMap;

    //信息内容存放
    private Map<String, Object> paramsMap;

    //认证状态
    private int authStatus;
    //认证ID
    private int authId;

    /**
     * Set to "认证失败：" plus the model message whenever a model is loaded; tv_authdesc opens the
     * detail page only when status is -1 and this is non-empty.
     */
    private String authErrorDesc;

    //更新成功的
    private boolean updateSuccess;
    //是否更新认证
    private boolean isAuthUpdate;

    //用于选择图片
    private int currentPosition;
    /**
     * The delete button and thumbnail of the last tapped slot, and that slot's index within its
     * row (0 or 1); onActivityResult and deleteSelectImg act on these, together with
     * currentPosition, the adapter row, where 0 means no pick is pending.
     */
    private TextView currentDeleteButton;
    private int currentDeletePosition;
    private ImageView currentImage;
    private int currentImagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_authentication);
        ButterKnife.bind(this);

        // Missing extras fall back to status 0 and no update, which gives an empty editable form.
        try {
            authStatus = getIntent().getIntExtra("authStatus", 0);
            isAuthUpdate = getIntent().getBooleanExtra("isAuthUpdate", false);
        } catch (Exception e) {
        }

        presenter = new UserPresenter();

        // Must run before initData, because loadData hands its rows to the adapter installed here.
        initViews();

        initData();

        CommonUtils.hideSoftInput(mContext);
    }

    private void initViews() {
        tvTitle.setText("护士认证");

        refreshListShow.setRefreshing(false);
        // The cache is larger than the six rows, so rows scrolled off screen can be kept rather
        // than rebound.
        refreshListShow.getRecyclerView().setItemViewCacheSize(10);

        NurseAuthAdapter adapter = new NurseAuthAdapter(mContext);
        refreshListShow.setAdapter(adapter);

        // Draws a 10dp grey divider between rows.
        refreshListShow.getRecyclerView().addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Util.dip2px(mContext, 10), getResources().getColor(R.color.grey)));
        adapter.setOnItemClickListener(new NurseAuthAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, Object data, View v) {
                // Plain taps act only while status is 0, and only on row 1, the hospital field.
                if (authStatus != 0) return;
                switch (position) {
                    case 1:
                        selectHospital(v);
                        break;
                }
            }

            @Override
            public void onImgSelectClick(int position, Object data, View v1, View v2) {
                if (authStatus != 0) return;
                // data is the index within the row. If v1 is the ImageView, the thumbnail was
                // tapped and a picker opens; otherwise the delete button was tapped, and the two
                // views arrive in swapped order.
                currentPosition = position;
                if (v1 instanceof ImageView) {
                    currentImagePosition = (int) data;
                    currentImage = (ImageView) v1;
                    currentDeleteButton = (TextView) v2;
                    // The result returns in onActivityResult, which relies on the four fields set
                    // just above.
                    PhotoPicker.photoPicker(mContext);
                } else {
                    currentDeletePosition = (int) data;
                    currentDeleteButton = (TextView) v1;
                    currentImage = (ImageView) v2;
                    deleteSelectImg();
                }
            }

            @Override
            public void onEditValueChanged(int position, String value) {
                // Rows 0 and 1 are the text rows; these keys are the ones commitNurseInfo checks
                // and sends.
                switch (position) {
                    case 0:
                        paramsMap.put("real_name", value);
                        break;
                    case 1:
                        paramsMap.put("hospital_name", value);
                        break;
                }
            }
        });
    }

    private void initData() {
        // A saved record that is not being edited is fetched and arrives later in next();
        // otherwise defaults are shown at once.
        if (authStatus != 0 && !isAuthUpdate) {
            presenter.getNurseAuthDetail(this);
        } else {
            //初始化影响界面数据的关键部件
            loadData(null);
        }

        // The hospital list arrives later through next(), and selectHospital reads it from there.
        presenter.getNurseAuthHospitals(this);
    }

    private void deleteSelectImg() {
        List<String> strings = imageMap.get(String.valueOf(currentPosition));

        if (strings != null) {
            // The slot is blanked instead of removed so the other ID image keeps its index:
            // ["a","b"] with index 1 becomes ["a",""], which commitNurseInfo then treats as
            // missing.
            strings.set(currentDeletePosition, "");

            imageMap.put(String.valueOf(currentPosition), strings);
            currentDeleteButton.setVisibility(View.INVISIBLE);
            currentImage.setImageResource(R.mipmap.auth_img_add);
        }

        // Cleared so a later activity result is not applied to this row.
        currentPosition = 0;
    }

    /**
     * Rebuilds the image slots, paramsMap, the header text and all six rows, from the model or
     * from defaults when model is null.
     */
    private void loadData(NurseAuthModel model) {
        //用于存放当前选中的四组图片
        if (imageMap == null) {
            imageMap = new HashMap<>();
        } else {
            imageMap.clear();
        }
        // Keys are adapter rows: 2 the ID card (two images), 3 the chest card, 4 the certificate,
        // 5 the multi-site licence; each list stays empty until its first pick.
        imageMap.put("2", new ArrayList<String>());
        imageMap.put("3", new ArrayList<String>());
        imageMap.put("4", new ArrayList<String>());
        imageMap.put("5", new ArrayList<String>());

        //信息内容存放
        paramsMap = new HashMap<>();

        boolean[] listNecessary = {true, true, true, true, true, true};
        String[] item_name = {"姓名", "医院", "身份证", "现单位胸牌", "执业证书", "多点执业许可证"};
        // Seven values for six rows: indices 2 and 3 are the ID front and back, which are merged
        // into row 2 below.
        String[] listShow = {"", "", " ", " ", " ", " ", " "};
        String[] listHint = {"请输入您的真实姓名", "请选择您所工作的医院", "", "", "", ""};

        if (model != null) {
            listShow[0] = model.getReal_name();
            listShow[1] = model.getHospital_name();
            listShow[2] = model.getIDFacePhoto();
            listShow[3] = model.getIDOppositePhoto();
            listShow[4] = model.getChestCardPhoto();
            listShow[5] = model.getCertificatePhoto();
            listShow[6] = model.getMoreCertificatePhoto();
            // The record's status replaces the one from the intent and decides the header text and
            // whether the rows can be edited.
            authStatus = model.getStatus();

            authId = model.getId();
            authErrorDesc = "认证失败：" + model.getMessage();
        }

        // A status outside -1..2 leaves the header and the action button unchanged.
        switch (authStatus) {
            case -1:
                tvAuthDesc.setText(authErrorDesc);
                tvAction.setText("重新提交");
                break;
            case 0:
                tvAction.setText("提交");
                tvAuthDesc.setText("请按照要求填写和上传所需资料");
                break;
            case 1:
                tvAuthDesc.setText("资质认证审核中，您暂时无法修改审核信息");
                tvAction.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvAuthDesc.setText("资质认证审核成功，如需变更，请联系客服人员");
                tvAction.setVisibility(View.INVISIBLE);
                break;
        }

        List<Map<String, Object>> dataList = new ArrayList<>();
        for (int i = 0; i < item_name.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("item_name", item_name[i]);
            map.put("listNecessary", listNecessary[i]);
            // Row mapping: rows 0 and 1 take listShow[0] and [1], row 2 takes "front,back", and
            // rows 3, 4 and 5 take listShow[4], [5] and [6].
            if (i < 2) {
                map.put("listShow", listShow[i]);
            } else if (i == 2) {
                //身份证正反两面合并为一项
                map.put("listShow", listShow[2] + "," + listShow[3]);
            } else {
                map.put("listShow", listShow[i + 1]);
            }
            map.put("listHint", listHint[i]);
            map.put("authStatus", authStatus);
            dataList.add(map);
        }

        refreshListShow.setData(dataList);
    }

    @OnClick({R.id.title_back, R.id.tv_action, R.id.tv_authdesc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_authdesc:
                // Only a failed review with a message opens the detail page; updateSuccess lets
                // the overridden finish() close without asking.
                if (authStatus != -1 || TextUtils.isEmpty(authErrorDesc)) return;
                Intent intent = new Intent(mContext, UserCenterNurseAuthDescActivity.class);
                intent.putExtra("auth_desc", authErrorDesc);
                startActivity(intent);
                updateSuccess = true;
                finish();
                break;
            case R.id.tv_action:
                // Status 0 submits. Status -1 turns the screen into edit mode: it sets status 0
                // and the update flag, then reloads from a model that keeps id, name and hospital
                // and shows the add placeholder for every photo. loadData clears imageMap, so
                // every photo must be picked again.
                if (authStatus == 0) {
                    commitNurseInfo();
                } else if (authStatus == -1) {
                    authStatus = 0;
                    isAuthUpdate = true;
                    NurseAuthModel model = new NurseAuthModel();
                    model.setCertificatePhoto("drawable://" + R.mipmap.auth_img_add);
                    model.setChestCardPhoto("drawable://" + R.mipmap.auth_img_add);
                    model.setIDFacePhoto("drawable://" + R.mipmap.auth_img_add);
                    model.setIDOppositePhoto("drawable://" + R.mipmap.auth_img_add);
                    model.setMoreCertificatePhoto("drawable://" + R.mipmap.auth_img_add);
                    model.setId(authId);
                    model.setReal_name(paramsMap.get("real_name").toString());
                    model.setHospital_name(paramsMap.get("hospital_name").toString());
                    loadData(model);
                }
                break;

        }
    }

    private void commitNurseInfo() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : imageMap.entrySet()) {
            sb.append(" " + entry.getKey() + "=" + entry.getValue().size());
        }

        // The checks run in form order and stop at the first missing entry, showing one toast.
        if (TextUtils.isEmpty(paramsMap.get("real_name").toString())) {
            ToastUtil.showToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(paramsMap.get("hospital_name").toString())) {
            ToastUtil.showToast("医院不能为空");
            return;
        }

        ILog.e("commitNurseInfo", paramsMap.get("real_name").toString() + ", " + paramsMap.get("hospital_name").toString());

        // Maps each server photo field to a one-element list holding a local path.
        Map<String, List<String>> updatePhotos = new HashMap<>();

        List<String> strings = imageMap.get("2");
        // Both ID slots must be filled. An empty list means the row was never picked, and
        // ["/a.jpg",""] means the back is missing; either one shows a toast and sends nothing.
        if (strings.size() < 2 || TextUtils.isEmpty(strings.get(0)) || TextUtils.isEmpty(strings.get(1))) {
            ToastUtil.showToast("身份证照片不能为空");
            return;
        }
        List<String> updateList = new ArrayList<>();
        updateList.add(0, strings.get(0));
        updatePhotos.put("iDFacePhoto", updateList);
        List<String> updateList2 = new ArrayList<>();
        updateList2.add(0, strings.get(1));
        updatePhotos.put("iDOppositePhoto", updateList2);

        strings = imageMap.get("3");
        // The size check runs before get(0), so a row that was never picked fails the check and
        // get(0) is not reached.
        if (strings.size() < 1 || TextUtils.isEmpty(strings.get(0))) {
            ToastUtil.showToast("现单位胸牌不能为空");
            return;
        }

        List<String> updateList3 = new ArrayList<>();
        updateList3.add(0, strings.get(0));
        updatePhotos.put("chestCardPhoto", updateList3);

        strings = imageMap.get("4");
        if (strings.size() < 1 || TextUtils.isEmpty(strings.get(0))) {
            ToastUtil.showToast("执业证书不能为空");
            return;
        }

        List<String> updateList4 = new ArrayList<>();
        updateList4.add(0, strings.get(0));
        updatePhotos.put("certificatePhoto", updateList4);

        strings = imageMap.get("5");
        if (strings.size() < 1 || TextUtils.isEmpty(strings.get(0))) {
            ToastUtil.showToast("多点执业许可证不能为空");
            return;
        }

        List<String> updateList5 = new ArrayList<>();
        updateList5.add(0, strings.get(0));
        updatePhotos.put("moreCertificatePhoto", updateList5);

        // A first submission creates a record; a resubmission after a failed review sends authId
        // so the existing record is updated.
        if (authStatus == 0 && !isAuthUpdate) {
            presenter.commitNurseAuthInfo(this, paramsMap, updatePhotos);
        } else if (authStatus == 0 && isAuthUpdate) {
            paramsMap.put("id", authId);
            presenter.updateNurseAuthInfo(this, paramsMap, updatePhotos);
        }
        // The overlay and disabled button block a second submit until complete() runs.
        rlDataUpdateing.setVisibility(View.VISIBLE);
        tvAction.setEnabled(false);

        ILog.e("updatePhotos", updatePhotos.toString() + " -- " + paramsMap.toString());
    }

    private void selectHospital(View v) {
        // Until the hospital list has arrived a tap does nothing.
        if (hostiptalLists == null) return;
        final EditText editText = (EditText) v;
        // Appends "其他" after the server list; choosing it opens a free-text dialog.
        String[] hospitals = new String[hostiptalLists.length + 1];
        System.arraycopy(hostiptalLists, 0, hospitals, 0, hostiptalLists.length);
        hospitals[hostiptalLists.length] = "其他";
        // Preselects the entry equal to the field's current text, else the first. Example: server
        // list [A,B] with field "B" gives [A,B,其他] and defChoose 1.
        int defChoose = 0;
        for (int i = 0; i < hospitals.length; i++) {
            if (TextUtils.equals(hospitals[i], editText.getText().toString().trim())) {
                defChoose = i;
                break;
            }
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext)
                    .setSingleChoiceItems(hospitals, defChoose, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            editText.setText(hospitals[which]);
                            if (TextUtils.equals("其他", hospitals[which])) {
                                showInputDialog(editText);
                            }
                            dialog.dismiss();
                        }
                    }).create();
        }

        dialog.show();
    }

    /**
     * Cancelling leaves the field showing "其他".
     */
    private void showInputDialog(final EditText editText) {
        DialogUtil.EditBoxTwoNoShow(mContext, "输入医院名称", "确定", "取消", new OKCallBack() {
            @Override
            public void ok(String input_content) {
                editText.setText(input_content);
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void next(Object object) {
        // The presenter sends three kinds of result: Boolean true when a submit or update
        // succeeded, String[] with hospital names, and NurseAuthModel with the saved record.
        if (object instanceof Boolean && (Boolean) object) {
            // Lets finish() close without asking, and posts an event so EventBus subscribers can
            // refresh their nurse status.
            updateSuccess = true;
            EventBus.getDefault().post(new UserInfoSubscribe("TYPE_NURSE_AUTH"));
            ToastUtil.showToast("您的资料已提交成功，请耐心等待");
            finish();
        } else if (object instanceof String[]) {
            hostiptalLists = (String[]) object;
        } else if (object instanceof NurseAuthModel) {
            NurseAuthModel nurseAuthModel = (NurseAuthModel) object;
            // Compares against the current status before loadData overwrites it.
            if (nurseAuthModel.getStatus() != authStatus) {
                //认证要更新了，在推送一个更新信息
                //资质认证审核状态  0未认证 1审核中 2已认证 -1认证失败
                EventBus.getDefault().post(new UserInfoSubscribe("TYPE_NURSE_AUTH"));
            }
            loadData(nurseAuthModel);
        }
    }

    @Override
    public void complete() {
        // Reverses the busy state set at the end of commitNurseInfo.
        rlDataUpdateing.setVisibility(View.GONE);
        tvAction.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        //正常收到
        if (currentPosition > 0) {
            String path = PhotoPicker.onActivityResult(requestCode, resultCode, data, UserCenterNurseAuthenticationActivity.this);
            if (!TextUtils.isEmpty(path)) {

                List<String> strings = imageMap.get(String.valueOf(currentPosition));
                // The first pick in a row creates two slots, so index 0 or 1 can be set even in
                // single-image rows.
                if (strings.size() == 0) {
                    strings.add("");
                    strings.add("");
                }

                strings.set(currentImagePosition, path);
                imageMap.put(String.valueOf(currentPosition), strings);

                ImageLoader.getInstance().displayImage("file://" + path, currentImage);

                currentDeleteButton.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showToast("图片选择失败！");
            }

            // Cleared after every handled result, whether the pick worked or not.
            currentPosition = 0;
        }
    }

    @Override
    public void finish() {
        // Every close goes through here, including the back arrow and tv_authdesc. After a
        // success, or in the read-only statuses 1 and 2, it closes at once; otherwise it asks, and
        // only the cancel callback really closes.
        if (updateSuccess || authStatus == 1 || authStatus == 2) {
            super.finish();
            return;
        }

        DialogUtil.MsgBoxTwoNoShow(mContext, "放弃认证并退出？", "继续认证", "以后再说", new OKCallBack() {
            @Override
            public void ok(String text) {

            }

            @Override
            public void cancel() {
                UserCenterNurseAuthenticationActivity.super.finish();
            }
        }).show();
    }
}
