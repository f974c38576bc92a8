/*
 * Handles JPush broadcasts and turns custom messages into system notifications that open an app
 * screen when tapped. onReceive dispatches on the intent action and sends custom messages to
 * processCustomMessage. That method reads type, message_id and other_id from the JSON extras,
 * picks a target Activity and adjusts the title and text for each type, then passes the result to
 * sendNotify. A notification-received broadcast records its id in mNotificationId, and sendNotify
 * reuses that id for messages of type 0.
 */
package com.ralbevan.doctor.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ralbevan.doctor.MainNurseActivity;
import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.home.news.NewsDetailActivity;
import com.ralbevan.doctor.nurse.UserCenterNurseAuthDescActivity;
import com.ralbevan.doctor.nurse.UserCenterNurseIncomeActivity;
import com.ralbevan.doctor.nurse.UserNurseOrderDetailActivity;
import com.ralbevan.doctor.usercenter.presenter.UserInfoSubscribe;
import com.ralbevan.doctor.usercenter.ui.UserCenterReservationDetailActivity;
import com.ralbevan.doctor.utils.ILog;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器，处理 JPush 推送的广播
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    private Notification notification = null;
    /**
     * Looked up on the first sendNotify call and kept for later calls on this instance.
     */
    private NotificationManager mNotifyMgr = null;
    /**
     * Holds the id from the last notification-received broadcast this instance saw.
     */
    private int mNotificationId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            mNotificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The notification id is read as an int and the connection flag as a boolean, matching how
        // they are stored; every other key is read as a string, one entry per line.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 根据自定义消息的类型生成跳转 Intent 并发送通知
    private void processCustomMessage(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String msg_title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String msg_detail = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        int msg_type = 0;
        String msg_other_id = "";
        int msg_message_id = 0;
        // Missing or empty extras keep the defaults: type 0, message id 0 and an empty other_id.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // getInt and getString throw when a key is missing, which stops the reading there.
                // For example, {"type":5} sets msg_type to 5, then throws on message_id, so
                // other_id stays empty and the order id becomes 0.
                if (jsonObject.length() > 0) {
                    msg_type = jsonObject.getInt("type");
                    msg_message_id = jsonObject.getInt("message_id");
                    msg_other_id = jsonObject.getString("other_id");
                }
            } catch (JSONException e) {
                ILog.e(TAG, e.toString());
            }

        }
        Intent jumpIntent = new Intent();
        // Types 4, 5, 7 and 8 read other_id as an int, 0 when it is missing or not a number. An
        // unknown type leaves the Intent without a component.
        switch (msg_type) {
            case 1:
                jumpIntent.setClass(context, UserCenterReservationDetailActivity.class);
                // Type 1 passes other_id as a String, while types 4, 5, 7 and 8 pass an int.
                jumpIntent.putExtra("bespeak_id", msg_other_id);
                jumpIntent.putExtra("message_id", msg_message_id);
                break;
            case 4:
                jumpIntent.setClass(context, NewsDetailActivity.class);
                jumpIntent.putExtra("boneDynamic_id", toId(msg_other_id));
                break;
            case 5:
                // The default title is used only when the push carries none.
                msg_title = TextUtils.isEmpty(msg_title) ? "您有一条新的订单消息":msg_title;
                jumpIntent.setClass(context, UserNurseOrderDetailActivity.class);
                jumpIntent.putExtra("order_id", toId(msg_other_id));//带订单id到订单详情
                // Type 5 sends from 3, type 7 sends from 2, and type 8 sends no from extra.
                jumpIntent.putExtra("from",3);
                break;
            case 6:
                //6, 资质审核
                ILog.e("jpush", "资质审核");
                // The review outcome is read from the title. A title containing 成功 opens
                // MainNurseActivity, and one containing 失败 opens the description screen with the
                // reason. A title with neither leaves the Intent without a target and the text
                // unchanged.
                if (!TextUtils.isEmpty(msg_title)) {
                    if (msg_title.contains("成功")) {
                        //成功
                        msg_detail = "您的护士资质认证信息已审核通过";
                        jumpIntent.setClass(context, MainNurseActivity.class);
                    } else if (msg_title.contains("失败")) {
                        //失败
                        msg_detail = "认证失败：" + msg_detail;
                        // The description screen receives the same prefixed text that the
                        // notification shows.
                        jumpIntent.setClass(context, UserCenterNurseAuthDescActivity.class);
                        jumpIntent.putExtra("auth_desc", msg_detail);
                    }
                }else{
                    jumpIntent.setClass(context, MainNurseActivity.class);
                }
                //刷新认证信息
                EventBus.getDefault().post(new UserInfoSubscribe("TYPE_NURSE_AUTH"));
                // Replaces the pushed title in every case, so the outcome check above has to read
                // the title first.
                msg_title = "护士资质认证审核结果";
                break;
            case 7: //7, 后台指派订单
                ILog.e("jpush", "后台指派订单");
                msg_title = TextUtils.isEmpty(msg_title) ? "您有一条新的订单消息":msg_title;
                // An id of 0 leaves the Intent without a target, but the notification is still
                // sent.
                if (toId(msg_other_id) > 0) {
                    jumpIntent.setClass(context, UserNurseOrderDetailActivity.class);
                    jumpIntent.putExtra("order_id", toId(msg_other_id));
                    jumpIntent.putExtra("from",2);
                }
                break;
            case 8: //8, 护士上门报告审核
                ILog.e("jpush", "护士上门报告审核");
                msg_title = TextUtils.isEmpty(msg_title) ? "护士上门报告审核动态通知" : msg_title;
                jumpIntent.setClass(context, UserNurseOrderDetailActivity.class);
                jumpIntent.putExtra("order_id", toId(msg_other_id));//带订单id到订单详情
                break;
            case 9: //9, 用户提现操作
                ILog.e("jpush", "用户提现操作");
                msg_title = TextUtils.isEmpty(msg_title) ? "您有一条新的余额变动提醒" : msg_title;
                jumpIntent.setClass(context, UserCenterNurseIncomeActivity.class);
                break;
        }
        // Runs for every custom message, including types that match no case.
        sendNotify(context, msg_detail, msg_title, jumpIntent, msg_type);
    }

    /** The id in other_id, or 0 when it is missing or not a number. */
    private static int toId(String id) {
        try {
            // parseInt also throws NumberFormatException for null, so an absent id gives 0 as
            // well.
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void sendNotify(Context context, String msg, String title, Intent intent, int type) {
        // SINGLE_TOP reuses the target Activity when it is already on top of the stack instead of
        // starting another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The message type is the request code. FLAG_CANCEL_CURRENT cancels an earlier pending
        // intent with the same code and screen, so a newer message of that type takes over the tap
        // target.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.mContext, type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // DEFAULT_ALL turns on the default sound, vibration and lights, and auto-cancel removes
        // the notification once it is tapped.
        notification = new Notification.Builder(MyApplication.mContext)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("骨卫士消息来了")
                .setContentTitle(title)
                .setContentText(msg)//内容
                .setDefaults(Notification.DEFAULT_ALL)//声音震动
                .setContentIntent(pendingIntent)
                .getNotification();
        try {
            if (mNotifyMgr == null) {
                mNotifyMgr = (NotificationManager) MyApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The notification id equals the message type, so each type shows a single
            // notification that newer messages replace: two type 5 orders in a row leave only the
            // second. Type 0 uses the last recorded JPush id.
            mNotifyMgr.notify(type == 0 ? mNotificationId : type, notification);
        } catch (Exception e) {
            // Any failure while showing the notification is logged, and that message is not shown.
            ILog.e("jpush", "notification show failed");
        }
    }
}
