/*
 * Sends push messages through the app's receiver and follows each one to the screen its
 * notification opens. push() broadcasts the message-received intent with title, message and JSON
 * extras, then runs the main looper so the receiver posts its notification. It then reads that
 * notification from the shadowed NotificationManager under an id equal to the message type. tap()
 * fires the notification's content intent and returns the activity start it caused. The JSON field
 * type chooses the screen, other_id becomes the screen's extra, and message_id names the message
 * that opening the reservation marks as read.
 */
package com.ralbevan.doctor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralbevan.doctor.MainNurseActivity;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.home.news.NewsDetailActivity;
import com.ralbevan.doctor.nurse.UserCenterNurseAuthDescActivity;
import com.ralbevan.doctor.nurse.UserCenterNurseIncomeActivity;
import com.ralbevan.doctor.nurse.UserNurseOrderDetailActivity;
import com.ralbevan.doctor.usercenter.model.MessageModel;
import com.ralbevan.doctor.usercenter.ui.AccountSteps;
import com.ralbevan.doctor.usercenter.ui.UserCenterReservationDetailActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * Push messages as the push service hands them to the app's receiver: each raises a notification
 * whose tap opens the screen of the message's type.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /**
     * Both fields are fetched again before every test in setUp.
     */
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The category is the app's package name, as the receiver's filter expects for this push
     * library. Idling the main looper lets the broadcast be delivered and the notification posted
     * before the lookup. If nothing was posted under id, the result is null.
     */
    private Notification push(String title, String message, String extras, int id) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(nm).getNotification(id);
    }

    /** Taps the notification and answers the screen it opened. */
    private Intent tap(Notification n) throws Exception {
        // Sending the PendingIntent and then idling records the start. getNextStartedActivity
        // consumes that start, so each tap returns only its own screen.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String title(Notification n) {
        // Throws NullPointerException if the notification's extras lack a title.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Fetches the whole message list synchronously with an empty parameter map, using whatever
     * session the preferences hold. Returns the status of the message with this id, or -1 if the
     * list has no such message.
     */
    private static int messageStatus(int id) {
        for (MessageModel m : ApiServiceModule.getmInstance().getApi(Api.class)
                .getMessageInfo(new HashMap<String, String>()).toBlocking().first().getResp_data()) {
            if (m.getId() == id) return m.getStatus();
        }
        return -1;
    }

    @Test
    public void reservationMessageOpensTheReservationAndMarksTheMessageRead() throws Exception {
        // A registered doctor is needed so that the message list and the reservation load for a
        // real account. Message 1 starts with status 0.
        AccountSteps.chooseRole(1);
        AccountSteps.register(AccountSteps.newPhone(), AccountSteps.PWD);
        assertEquals(0, messageStatus(1));

        // In the extras, type 1 selects the reservation screen and other_id "1" is passed on as
        // the string extra bespeak_id.
        Notification n = push("新预约", "赵先生预约了您明天上午的门诊", "{\"type\":1,\"message_id\":1,\"other_id\":\"1\"}", 1);
        assertEquals("新预约", title(n));
        assertEquals("赵先生预约了您明天上午的门诊", text(n));
        Intent opened = tap(n);
        assertEquals(UserCenterReservationDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("bespeak_id"));
        // The message is not read on tap alone. It becomes read only after the detail screen is
        // built with the tapped intent and shows the reservation, so both waits poll the backend.
        Activity detail = Robolectric.buildActivity(UserCenterReservationDetailActivity.class, opened).setup().get();
        AccountSteps.await("the reservation", () -> AccountSteps.shows(detail.getWindow().getDecorView(), "赵先生"));
        AccountSteps.await("the message marked read", () -> messageStatus(1) == 1);
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        // For type 4, other_id "3" reaches the news screen as an int extra.
        Intent opened = tap(push("资讯", "新资讯", "{\"type\":4,\"message_id\":1,\"other_id\":\"3\"}", 4));
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("boneDynamic_id", -1));

        // With an empty title, a type 5 message gets a fixed title. It opens the order screen with
        // from set to 3.
        Notification n = push("", "附近有新订单", "{\"type\":5,\"message_id\":2,\"other_id\":\"9\"}", 5);
        assertEquals("您有一条新的订单消息", title(n));
        opened = tap(n);
        assertEquals(UserNurseOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("order_id", 0));
        assertEquals(3, opened.getIntExtra("from", 0));
        // an order message without its order id still shows
        assertEquals("附近有新订单", text(push("", "附近有新订单", "{\"type\":5,\"message_id\":2}", 5)));

        // Type 7 opens the same order screen as type 5, told apart by from set to 2.
        opened = tap(push("指派订单", "后台为您指派了订单", "{\"type\":7,\"message_id\":3,\"other_id\":\"11\"}", 7));
        assertEquals(UserNurseOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11, opened.getIntExtra("order_id", 0));
        assertEquals(2, opened.getIntExtra("from", 0));
        // an assignment without an order opens nothing in particular
        assertNull(tap(push("指派订单", "", "{\"type\":7,\"message_id\":3,\"other_id\":\"\"}", 7)).getComponent());

        // Type 8 also gets a fixed title when its own is empty, and it passes other_id on as
        // order_id.
        n = push("", "报告已审核", "{\"type\":8,\"message_id\":4,\"other_id\":\"11\"}", 8);
        assertEquals("护士上门报告审核动态通知", title(n));
        assertEquals(11, tap(n).getIntExtra("order_id", 0));

        // Type 9 opens the income screen even though other_id is empty.
        n = push("", "提现已到账", "{\"type\":9,\"message_id\":5,\"other_id\":\"\"}", 9);
        assertEquals("您有一条新的余额变动提醒", title(n));
        assertEquals(UserCenterNurseIncomeActivity.class.getName(), tap(n).getComponent().getClassName());

        // For type 6, the title decides the outcome. This success title with an empty message gets
        // a fixed title and text, and the tap opens the nurse main screen.
        n = push("资质审核成功", "", "{\"type\":6,\"message_id\":6,\"other_id\":\"\"}", 6);
        assertEquals("护士资质认证审核结果", title(n));
        assertEquals("您的护士资质认证信息已审核通过", text(n));
        assertEquals(MainNurseActivity.class.getName(), tap(n).getComponent().getClassName());

        // The failure title gives text made of a fixed prefix plus the message. That same string
        // is handed to the auth description screen as auth_desc.
        n = push("资质审核失败", "照片不清晰", "{\"type\":6,\"message_id\":7,\"other_id\":\"\"}", 6);
        assertEquals("认证失败：照片不清晰", text(n));
        opened = tap(n);
        assertEquals(UserCenterNurseAuthDescActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("认证失败：照片不清晰", opened.getStringExtra("auth_desc"));
    }
}
