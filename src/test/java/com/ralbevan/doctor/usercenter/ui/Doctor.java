/*
 * Creates doctor accounts on the shared fake backend and drives the app's own screens under
 * Robolectric. Static factories make a Doctor either by registering a fresh phone number over the
 * Api, reading the SMS code back from the server's log, or by naming the seeded back-office
 * account. Instance methods then sign that account in, either directly over the Api or by tapping
 * through the main screen, Me tab and LoginActivity. Every static UI helper ends by running the
 * paused main looper. waitUntil repeats that until a ten-second deadline, so replies from real
 * HTTP calls are delivered before a condition is checked.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.usercenter.model.LoginRegistModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.Constants;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;

/**
 * A doctor of the test's own on the shared backend, and the app's own way of signing in: the
 * doctor main screen, its Me tab, the login button, LoginActivity.
 */
public class Doctor {
    /**
     * Added to the time-based number in newPhone, so two calls within the same microsecond still
     * differ. It is shared by every test in the JVM.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    public final String phone;
    public final String pwd = "secret12";
    public final BackendServer server;

    private Doctor(BackendServer server, String phone) {
        this.server = server;
        this.phone = phone;
    }

    /** A fresh phone number no other test uses. */
    public static String newPhone() {
        // Adds the current time in microseconds to the next counter value, keeps the last eight
        // digits and zero-pads them. A sum of 123456789013 gives 56789013 and so 13956789013, and
        // a remainder of 42 still yields eleven digits as 13900000042.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100000000);
    }

    /** Registers a new doctor account on the backend (its SMS code read from the server's log). */
    public static Doctor registered() throws Exception {
        BackendServer server = BackendServer.shared();
        Doctor d = new Doctor(server, newPhone());
        Api api = ApiServiceModule.getmInstance().getApi(Api.class);
        // Requests an SMS code first, because lastCode below only reads what the server has
        // recorded for this phone.
        assertEquals("OK", api.getVerfyCode(d.phone, "1").toBlocking().first().getResp_status());
        Map<String, String> map = Constants.getMap();
        map.put("phone", d.phone);
        map.put("pwd", Constants.getPwdMd5(d.pwd));
        map.put("verify_code", d.server.lastCode(d.phone));
        BaseModel<LoginRegistModel> reg = api.register(map).toBlocking().first();
        assertEquals(reg.getResp_info(), "OK", reg.getResp_status());
        return d;
    }

    /** The back office's doctor (our_type 0) of stubs/server/data.json, with its seeded login. */
    public static Doctor backOffice() throws Exception {
        // No password is sent here, but apiSession and signInThroughApp use the pwd field, so the
        // seeded account must accept that same password.
        return new Doctor(BackendServer.shared(), "13800000001");
    }

    /** Signs this doctor in behind the app's back (for seeding), storing the session as the app does. */
    public Api apiSession() {
        Api api = ApiServiceModule.getmInstance().getApi(Api.class);
        Map<String, String> map = Constants.getMap();
        map.put("phone", phone);
        map.put("pwd", Constants.getPwdMd5(pwd));
        BaseModel<LoginRegistModel> in = api.login(map).toBlocking().first();
        assertEquals(in.getResp_info(), "OK", in.getResp_status());
        // setStringData takes the value first and the key second. This stores user_id under UUID
        // and token under TOKEN, the keys the tests later read back.
        MyShareprefrence.getInstance().setStringData(in.getResp_data().getUser_id(), "UUID");
        MyShareprefrence.getInstance().setStringData(in.getResp_data().getToken(), "TOKEN");
        return api;
    }

    /** Fills in this doctor's profile on the server (name, title, hospital, department). */
    public void profile(String name, String title, String hospital, String department) {
        Map<String, String> map = Constants.getMap();
        map.put("realName", name);
        map.put("title", title);
        map.put("hospitalName", hospital);
        map.put("doctor_deparent", department);
        // Signs in again on every call through apiSession, which also overwrites any session
        // already stored in the preferences.
        BaseModel answer = apiSession().updateUserInfo(map).toBlocking().first();
        assertEquals(answer.getResp_info(), "OK", answer.getResp_status());
    }

    /** The app as a signed-out doctor: role doctor, no session. */
    public static void signedOutDoctorApp() throws Exception {
        // Called only for its side effect; the returned server is discarded.
        BackendServer.shared();
        MyShareprefrence.getInstance().setBooleanValue("isguided", true);
        MyShareprefrence.getInstance().setIntValue("CUSTOM_TYPE", 1);
        CommonUtils.clearCache(null);
    }

    /**
     * Signs in through the app: doctor main screen, Me tab, login button, phone and password,
     * login. Returns the main screen the login opens.
     */
    public MainDocActivity signInThroughApp() {
        CommonUtils.clearCache(null);
        MainDocActivity main = Robolectric.buildActivity(MainDocActivity.class).setup().get();
        click(main, R.id.rb_3);
        click(main, R.id.iv_login);
        // getNextStartedActivity removes the intent it returns, so this consumes the start queued
        // by the login button. The same intent then builds LoginActivity with its extras.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, pwd);
        click(login, R.id.btn_login);
        // The login reply comes back over HTTP, so this polls instead of checking once after the
        // click.
        Intent next = waitForStart(login);
        assertEquals(MainDocActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainDocActivity.class, next).setup().get();
    }

    /** Waits until the app shows this toast (the server's refusal text, for one). */
    public static void waitForToast(final String text) {
        waitUntil("the toast " + text, () -> {
            android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
            // The toast carries a custom view, so its text is read from the tv_content child
            // rather than from the toast itself.
            return t != null && text.equals(((android.widget.TextView) t.getView().findViewById(R.id.tv_content)).getText().toString());
        });
    }

    /** Clicks the given button of the dialog on top. */
    public static void clickDialog(int buttonId) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.findViewById(buttonId).performClick();
        idle();
    }

    /** Scrolls a list to its last row and lets it settle, as a user's fling does. */
    public static void scrollToEnd(android.support.v7.widget.RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The text of a view in the row at the given adapter position. */
    public static String rowText(android.support.v7.widget.RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is
        // scrolled there and the looper run before the lookup.
        list.scrollToPosition(position);
        idle();
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view as a tap does, then lets the main thread settle. */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (a real HTTP round trip in between). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                // The looper runs before each check, so replies posted to the main thread since
                // the last pass are handled. Between passes the test thread sleeps 10 ms, and the
                // deadline is wall-clock time because the server answers in real time.
                if (condition.call()) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception thrown by the condition ends the wait at once, as a test failure with
            // that exception as its cause.
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the given one starts, waiting for it. */
    public static Intent waitForStart(final Activity a) {
        // A one-slot array lets the lambda keep the intent. Because getNextStartedActivity removes
        // what it returns, the value must be captured in the same call that tests it.
        final Intent[] next = new Intent[1];
        waitUntil("an activity started by " + a.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
