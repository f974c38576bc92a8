/*
 * Checks the rules behind the nurse's screens using NurseApp and NurseJobsTest's helpers picture,
 * pick, row and push. Records are written straight into the server's tables in the states a test
 * needs, the nurse signs in, and the screen's text is checked. The server is then queried to prove
 * that a refused form or card sent nothing, and that a resubmission updated the existing record.
 * The last test ends the app's own session on the server and expects the next request to lead to
 * the login screen.
 */
package com.ralbevan.doctor.nurse;

import static com.ralbevan.doctor.nurse.NurseApp.lastToast;
import static com.ralbevan.doctor.nurse.NurseApp.open;
import static com.ralbevan.doctor.nurse.NurseApp.tap;
import static com.ralbevan.doctor.nurse.NurseApp.text;
import static com.ralbevan.doctor.nurse.NurseApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbevan.doctor.MainNurseActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.widget.RefreshListShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the nurse's jobs rest on: what the states of her records show, what a screen refuses
 * before asking the server, and how the main screen ends a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NurseRulesTest {

    /** Adds a row of the test's own to the backend and answers its id. */
    private static long row(String table, String json) throws Exception {
        // Rows added here are never removed. Tests tie them to a fresh nurse or reach them only
        // through their own ids.
        return NurseApp.server().addRow(table, json);
    }

    @Test
    public void failedAuthenticationShowsItsReasonAndResubmitsAsUpdateOfTheSameRecord() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("复审护士");
        // A failed record with a reason and all five photo paths set. Status -1 makes the Me tab
        // show the failed state right after sign-in.
        long authId = row("auths", "{\"user_id\":" + nurse.uuid + ",\"status\":-1,\"message\":\"照片不清晰\","
                + "\"real_name\":\"复审护士\",\"hospital_name\":\"市中医院\",\"iDFacePhoto\":\"/files/pic1.png\","
                + "\"iDOppositePhoto\":\"/files/pic1.png\",\"chestCardPhoto\":\"/files/pic1.png\","
                + "\"certificatePhoto\":\"/files/pic1.png\",\"moreCertificatePhoto\":\"/files/pic1.png\"}");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        assertEquals("审核未通过", text(main, R.id.tv_qualification));

        tap(main.findViewById(R.id.tv_qualification));
        final UserCenterNurseAuthenticationActivity failed = open(main, UserCenterNurseAuthenticationActivity.class);
        until("the reason", () -> "认证失败：照片不清晰".equals(text(failed, R.id.tv_authdesc)));
        // Tapping the reason opens a screen that repeats the same text.
        tap(failed.findViewById(R.id.tv_authdesc));
        UserCenterNurseAuthDescActivity desc = open(failed, UserCenterNurseAuthDescActivity.class);
        assertEquals("认证失败：照片不清晰", text(desc, R.id.tv_auth_desc));

        tap(main.findViewById(R.id.tv_qualification));
        // Opened a second time from the main screen, the failed record offers to resubmit.
        final UserCenterNurseAuthenticationActivity again = open(main, UserCenterNurseAuthenticationActivity.class);
        until("the resubmit action", () -> "重新提交".equals(text(again, R.id.tv_action)));
        tap(again.findViewById(R.id.tv_action));
        final RecyclerView rv = ((RefreshListShow) again.findViewById(R.id.refresh_show)).getRecyclerView();
        // Resubmit makes the form editable and turns the action into submit, and the test waits
        // for all six rows.
        until("the editable form", () -> "提交".equals(text(again, R.id.tv_action)) && rv.getChildCount() == 6);
        String photo = NurseJobsTest.picture("again.png");
        for (int position = 2; position <= 5; position++) {
            tap(NurseJobsTest.row(rv, position, R.id.img_01));
            NurseJobsTest.pick(again, photo);
        }
        tap(NurseJobsTest.row(rv, 2, R.id.img_02));
        NurseJobsTest.pick(again, photo);
        tap(again.findViewById(R.id.tv_action));
        until("the update", again::isFinishing);

        JsonObject record = nurse.call("GET", "1.0/mp/examine/get/", null).getAsJsonObject("resp_data");
        // The same id proves the record was updated and not added. Status 1 is the under-review
        // state, and the hospital is kept because it was not retyped.
        assertEquals(authId, record.get("id").getAsLong());
        assertEquals(1, record.get("status").getAsInt());
        assertEquals("市中医院", record.get("hospital_name").getAsString());
        assertTrue(record.get("moreCertificatePhoto").getAsString().contains("/files/"));
    }

    @Test
    public void reviewResultsArriveByPushAndUpdateTheMeTab() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("通过护士");
        // Status 1 shows the under-review label at sign-in.
        long authId = row("auths", "{\"user_id\":" + nurse.uuid + ",\"status\":1,\"message\":\"\","
                + "\"real_name\":\"通过护士\",\"hospital_name\":\"市中医院\"}");
        final MainNurseActivity main = NurseApp.signedIn(nurse).get();
        assertEquals("正在审核中", text(main, R.id.tv_qualification));

        // The server changes first, so the screens the push opens read the new state.
        NurseApp.server().updateRow("auths", authId, "{\"status\":-1,\"message\":\"证件过期\"}");
        // The two pushes differ only in title and message, and their notifications open different
        // screens.
        Intent failed = NurseJobsTest.push(6, 0, "资质审核失败", "证件过期");
        assertEquals(UserCenterNurseAuthDescActivity.class.getName(), failed.getComponent().getClassName());
        UserCenterNurseAuthDescActivity desc = Robolectric.buildActivity(UserCenterNurseAuthDescActivity.class, failed).setup().get();
        assertEquals("认证失败：证件过期", text(desc, R.id.tv_auth_desc));
        // The Me tab updates without reopening.
        until("the failed state", () -> "审核未通过".equals(text(main, R.id.tv_qualification)));

        NurseApp.server().updateRow("auths", authId, "{\"status\":2,\"message\":\"\"}");
        Intent passed = NurseJobsTest.push(6, 0, "资质审核成功", "");
        assertEquals(MainNurseActivity.class.getName(), passed.getComponent().getClassName());
        until("the passed state", () -> "审核已通过".equals(text(main, R.id.tv_qualification)));
        // Once passed, the label holds the passed text but is INVISIBLE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_qualification).getVisibility());
    }

    @Test
    public void authenticationIsRefusedBeforeSendingWhileTheFormLacksAnything() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("漏填护士");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        tap(main.findViewById(R.id.tv_qualification));
        final UserCenterNurseAuthenticationActivity auth = open(main, UserCenterNurseAuthenticationActivity.class);
        final RecyclerView rv = ((RefreshListShow) auth.findViewById(R.id.refresh_show)).getRecyclerView();
        until("the form", () -> rv.getChildCount() == 6);

        // Each submit is checked in order (name, hospital, ID photos) and the first gap is
        // toasted. A front picture alone still fails because the back in img_02 is missing.
        tap(auth.findViewById(R.id.tv_action));
        assertEquals("姓名不能为空", lastToast());
        ((TextView) NurseJobsTest.row(rv, 0, R.id.et_item_show)).setText("漏填护士");
        tap(auth.findViewById(R.id.tv_action));
        assertEquals("医院不能为空", lastToast());
        ((TextView) NurseJobsTest.row(rv, 1, R.id.et_item_show)).setText("市中医院");
        tap(NurseJobsTest.row(rv, 2, R.id.img_01));
        NurseJobsTest.pick(auth, NurseJobsTest.picture("face.png"));
        tap(auth.findViewById(R.id.tv_action));
        assertEquals("身份证照片不能为空", lastToast());
        // The screen stays open, and a JSON null resp_data shows that no record was created.
        assertFalse(auth.isFinishing());
        assertTrue(nurse.call("GET", "1.0/mp/examine/get/", null).get("resp_data").isJsonNull());
    }

    @Test
    public void withdrawalNeedsABoundCard() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("无卡护士");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        tap(main.findViewById(R.id.tv_mymoney));
        final UserCenterNurseIncomeActivity income = open(main, UserCenterNurseIncomeActivity.class);
        // Waits for the totals. Without a card the tap toasts and sends nothing, as the empty
        // withdrawal list shows.
        until("the income", () -> "560.00".equals(text(income, R.id.tv_money_unget)));
        tap(income.findViewById(R.id.bt_toget));
        assertEquals("提现前请先绑定银行卡", lastToast());
        assertEquals(0, nurse.call("GET", "1.0/mp/withdrawCash/list/?start=0&rows=10", null).getAsJsonArray("resp_data").size());
    }

    @Test
    public void cardNumberTheServerCannotMatchIsNotBound() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("错卡护士");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        tap(main.findViewById(R.id.tv_mymoney));
        final UserCenterNurseIncomeActivity income = open(main, UserCenterNurseIncomeActivity.class);
        until("the income", () -> "860.00".equals(text(income, R.id.tv_money_total)));
        tap(income.findViewById(R.id.tv_action));
        UserCenterNurseBankCardAddActivity add = open(income, UserCenterNurseBankCardAddActivity.class);
        // An empty name is refused on the screen before any request.
        tap(add.findViewById(R.id.bt_save));
        assertEquals("请输入持卡人姓名", lastToast());
        NurseApp.type(add, R.id.et_card_user_name, "错卡护士");
        // Differs from CARD only in its last digit. The server cannot match it, so the screen
        // stays and the bound flag remains false.
        NurseApp.type(add, R.id.et_card_num, "6222021234567890127");
        tap(add.findViewById(R.id.bt_save));
        until("the refusal", () -> "银行卡号识别失败，请输入正确的银行卡号".equals(lastToast()));
        assertFalse(add.isFinishing());
        assertFalse(nurse.call("GET", "1.0/mp/my/orderManger/incomeList/", null).getAsJsonObject("resp_data").get("flag").getAsBoolean());
    }

    @Test
    public void ordersTakenByAnotherNurseOrExpiredCannotBeGrabbed() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("晚到护士");
        // Taken is status 5 with another user's id, and expired is status 3.
        long takenId = row("orders", "{\"order_status\":5,\"statusName\":\"待服务\",\"user_id\":999999,"
                + "\"issue_name\":\"换药\",\"order_money\":\"100.00\",\"patient_sex\":0,\"patient_bir\":0}");
        long expiredId = row("orders", "{\"order_status\":3,\"statusName\":\"已过期\","
                + "\"issue_name\":\"拆线\",\"order_money\":\"80.00\",\"patient_sex\":0,\"patient_bir\":0}");
        // The returned controller is unused. The sign-in gives the detail screens a session.
        NurseApp.signedIn(nurse);

        final UserNurseOrderDetailActivity taken = Robolectric.buildActivity(UserNurseOrderDetailActivity.class,
                NurseJobsTest.push(5, (int) takenId)).setup().get();
        // Both orders show their state on the button and keep it disabled.
        until("the taken order", () -> "此单已被抢".equals(text(taken, R.id.bt_order_update)));
        assertFalse(taken.findViewById(R.id.bt_order_update).isEnabled());
        final UserNurseOrderDetailActivity expired = Robolectric.buildActivity(UserNurseOrderDetailActivity.class,
                NurseJobsTest.push(5, (int) expiredId)).setup().get();
        until("the expired order", () -> "此单已过期".equals(text(expired, R.id.bt_order_update)));
        assertFalse(expired.findViewById(R.id.bt_order_update).isEnabled());
    }

    @Test
    public void endedSessionTakesTheNurseScreenBackToLogin() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("过期护士");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        // The app's session (from its own login) ends on the server, as when signed out elsewhere.
        new NurseApp.Account(nurse.name, nurse.phone, MyShareprefrence.getInstance().getStringData("UUID"),
                MyShareprefrence.getInstance().getStringData("TOKEN")).call("DELETE", "1.0/mp/userNurse/login/out/", null);

        // Opening income makes a request the server refuses. The app then drops its login and
        // starts LoginActivity from the main screen.
        tap(main.findViewById(R.id.tv_mymoney));
        open(main, UserCenterNurseIncomeActivity.class);
        until("the logout", () -> !CommonUtils.isLogin(main));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
