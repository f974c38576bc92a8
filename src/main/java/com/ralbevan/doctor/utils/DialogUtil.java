/*
 * Builds the app's two-button dialogs from a layout and wires both buttons through setButtons.
 * setButtons closes the dialog and then reports the tap to an OKCallBack. MsgBoxTwoNoShow shows a
 * message, and EditBoxTwoNoShow shows an input field whose text is passed to ok. loginDialog and
 * callDialog are ready-made message boxes that show themselves and act only on ok.
 */
package com.ralbevan.doctor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.OKCallBack;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;

/**
 * Two-button dialogs. The *NoShow builders return the dialog unshown; the caller shows it.
 */
public class DialogUtil {

    /**
     * Used both in the text of the call dialog and in the tel: URI that is dialed, so the shown
     * number and the dialed number always match.
     */
    private static final String SERVICE_PHONE = "400-123-4567";

    /**
     * 提示框：第一个按钮 ok，第二个按钮 cancel；文字为空的按钮不显示
     */
    public static Dialog MsgBoxTwoNoShow(Context ctx, String message, String okText, String cancelText, final OKCallBack callBack) {
        final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_msg_box);
        // The back key and taps outside do not close the box, so it ends through one of its
        // buttons unless the caller dismisses it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        // No input view is passed, so ok always receives an empty string.
        setButtons(dialog, okText, cancelText, callBack, null);
        return dialog;
    }

    /**
     * 输入框：ok 收到输入的文字
     */
    public static Dialog EditBoxTwoNoShow(Context ctx, String hint, String okText, String cancelText, final OKCallBack callBack) {
        final Dialog dialog = new Dialog(ctx, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_edit_box);
        EditText input = (EditText) dialog.findViewById(R.id.et_input);
        input.setHint(hint);
        setButtons(dialog, okText, cancelText, callBack, input);
        return dialog;
    }

    private static void setButtons(final Dialog dialog, String okText, String cancelText, final OKCallBack callBack, final EditText input) {
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        ok.setText(okText);
        cancel.setText(cancelText);
        // Null or empty text hides that button: passing "" as cancelText, for example, leaves a
        // single-button notice.
        ok.setVisibility(TextUtils.isEmpty(okText) ? View.GONE : View.VISIBLE);
        cancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, so it is already gone when the callback runs,
                // whatever the callback then does.
                dialog.dismiss();
                if (callBack != null) {
                    // The field is read at tap time, so ok receives whatever has been typed up to
                    // the tap.
                    callBack.ok(input == null ? "" : input.getText().toString());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.cancel();
                }
            }
        });
    }

    /**
     * 未登录提示，去登录
     */
    public static void loginDialog(final Activity ctx) {
        MsgBoxTwoNoShow(ctx, "您还未登录，请先登录", "去登录", "取消", new OKCallBack() {
            @Override
            public void ok(String result) {
                // Started from the Activity passed in, so no new-task flag is needed.
                ctx.startActivity(new Intent(ctx, LoginActivity.class));
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    /**
     * 拨打客服电话
     */
    public static void callDialog(final Activity ctx) {
        MsgBoxTwoNoShow(ctx, "拨打客服电话：" + SERVICE_PHONE, "拨打", "取消", new OKCallBack() {
            @Override
            public void ok(String result) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
            }

            @Override
            public void cancel() {
            }
        }).show();
    }
}
