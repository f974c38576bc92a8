/*
 * Splash screen that decides how the app starts. On first launch a confirm panel is shown, and
 * nothing proceeds until one of its buttons is tapped. Later launches go straight to the
 * permission check. Once started, initApp refreshes the time and parameters and, after a delay,
 * opens the guide or the doctor or nurse main screen. Permission results come back through
 * EasyPermissions callbacks, and a return from the system settings screen re-runs the check.
 */
package com.ralbevan.doctor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.CommonPresenter;
import com.ralbevan.doctor.common.WebHtmlActivity;
import com.ralbevan.doctor.utils.AppSDKinit;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LoadingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    private static final String TAG = "LoadingActivity";
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_LOCATION_CONTACTS_PERM = 124;
    private static final int RC_PERMISSION_ALL = 125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_loading);
        // The panel's visibility doubles as the first-launch marker that initApp reads later.
        findViewById(R.id.cl_confirm).setVisibility(MyShareprefrence.getInstance().getBooleanValue("ISFirstConfirm") ? View.GONE : View.VISIBLE);
        TextView version = (TextView) findViewById(R.id.version_name);
        version.setText("V " + CommonUtils.getVersionName(this));
        // On later launches the permission check starts at once. On first launch it starts from
        // the panel's buttons, and the params are fetched for the panel's user-notice link.
        if (MyShareprefrence.getInstance().getBooleanValue("ISFirstConfirm"))
            permissionTasks();
        else
            CommonPresenter.getParamInfo("1,2,4,8,9,10,12");
    }


    /**
     * time is the delay in milliseconds before navigation; every caller here passes 1500.
     */
    private void initApp(final long time) {
        // True only on the first-launch path, because the panel stays visible after its buttons
        // set the flag; later launches skip this SDK init.
        if (findViewById(R.id.cl_confirm).getVisibility() == View.VISIBLE) {
            AppSDKinit.init(this, false);
        }
        //更新本地时间
        CommonPresenter.getTime(System.currentTimeMillis());
        CommonPresenter.getParamInfo("1,2,4,8,9,10,12");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                // A false guided flag means no role was ever picked; otherwise CUSTOM_TYPE 2 picks
                // the nurse screen and any other value the doctor screen.
                if (!MyShareprefrence.getInstance().getBooleanValue("isguided")) {
                    //第一次
                    intent = new Intent(mContext, GuideActivity.class);
                } else {
                    if (MyShareprefrence.getInstance().getIntValue("CUSTOM_TYPE") == 2) {
                        intent = new Intent(mContext, MainNurseActivity.class);
                    } else {
                        intent = new Intent(mContext, MainDocActivity.class);
                    }
                }
                startActivity(intent);
                finish();
            }
        }, time);
    }

    /**
     * EasyPermissions calls this method again once every permission requested under
     * RC_PERMISSION_ALL is granted, so the grant path needs no code in onPermissionsGranted.
     */
    @AfterPermissionGranted(RC_PERMISSION_ALL)
    public void permissionTasks() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            if (MyShareprefrence.getInstance().getBooleanValue("ISFirstConfirm")) {
                initApp(1500);
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "APP需要获取一些特定的权限已提供更好的服务和功能",
                    RC_PERMISSION_ALL, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without the forwarding below, neither the callbacks nor the annotated method would run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Any denied permission brings up the settings dialog; the listener given to the builder
        // still starts the app, so a refusal does not block startup.
        if (perms.size() > 0) {
            new AppSettingsDialog.Builder(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MyShareprefrence.getInstance().getBooleanValue("ISFirstConfirm")) {
                        initApp(1500);
                    }
                }
            }).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen opened by that dialog re-checks; if everything is
        // now granted initApp runs, otherwise the request is shown again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            permissionTasks();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvProtorcol:
                Intent intent = new Intent(mContext, WebHtmlActivity.class);
                intent.putExtra("htmlView", MyShareprefrence.getInstance().getStringData("USER_PROXY"));
                intent.putExtra("title", getResources().getString(R.string.u_user_notice));
                startActivity(intent);
                break;
            // Cancel skips the permission request but still marks the panel as confirmed and
            // starts the app.
            case R.id.btn_cancel:
                MyShareprefrence.getInstance().setBooleanValue("ISFirstConfirm", true);
                initApp(1500);
                break;
            case R.id.btn_submit:
                MyShareprefrence.getInstance().setBooleanValue("ISFirstConfirm", true);
                permissionTasks();
                break;
        }

    }
}
