/*
 * Every screen that extends this class adds itself to a static list on create and removes itself
 * on destroy, which lets exitAll finish the whole stack from any screen. The waiting dialog is
 * created lazily on first show and dismissed in onDestroy before the activity leaves.
 */
package com.ralbevan.doctor.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.widget.ProgressDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: keeps the live activities for exitAll, a waiting dialog and the common
 * title bar (tv_title, title_back).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it holds each screen until that screen's onDestroy removes it. A subclass that
     * skips super.onDestroy stays in the list.
     */
    private static final List<Activity> activities = new ArrayList<>();
    protected Activity mContext;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * 关闭所有界面
     */
    public void exitAll() {
        // Iterates over a copy, because finishing may lead to onDestroy removing entries from the
        // list during the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 显示等待框
     */
    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.MyDialogStyle);
            progressDialog.setContentView(new ProgressDialogView(this));
            progressDialog.setCancelable(false);
        }
        // Skips showing on a finishing activity, whose window is going away, and skips a second
        // show of a dialog that is already visible.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏等待框
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 标题栏
     */
    public void initToolBar(String title, boolean showBack) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // The layout must contain both tv_title and title_back; otherwise findViewById returns
        // null and these calls throw.
        View back = findViewById(R.id.title_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
