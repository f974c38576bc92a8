/*
 * Gives nurse-screen tests a real account and a way to drive the app. newNurse registers a nurse
 * through the shared backend's SMS-code endpoints. http makes raw form calls with the nurse's UKEY
 * and UTOKEN headers and fails the test on any status other than OK. signedIn walks the app's own
 * login screen with the same phone and PWD. until, tap, open and confirm move the Robolectric main
 * looper forward, so results from the app's background requests become visible.
 */
package com.ralbevan.doctor.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralbevan.doctor.MainNurseActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support for the nurse screens: the shared backend, a nurse account of the test's own
 * registered straight on it, and waiting for the app's requests to come back.
 */
public final class NurseApp {
    /**
     * Every registered nurse gets this password: registration sends it through
     * Constants.getPwdMd5, while signedIn types it as is.
     */
    static final String PWD = "nurse123";
    /**
     * Incremented for every nurse, so two nurses registered in the same second still get different
     * phones.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    /** A nurse's session on the backend, for a test's own rows. */
    static final class Account {
        final String name;
        final String phone;
        final String uuid;
        final String token;

        Account(String name, String phone, String uuid, String token) {
            this.name = name;
            this.phone = phone;
            this.uuid = uuid;
            this.token = token;
        }

        /** Calls the backend as this nurse; form is "k=v&..." (values already plain text). */
        JsonObject call(String method, String path, String form) throws Exception {
            // Delegates to http with this account, so its uuid and token go out as the UKEY and
            // UTOKEN headers.
            return http(method, path, form, this);
        }
    }

    private NurseApp() {
    }

    static BackendServer server() throws Exception {
        return BackendServer.shared();
    }

    /** Registers a nurse with a fresh phone number through the backend's SMS code. */
    static Account newNurse(String name) throws Exception {
        // 137, then the current second modulo 10000, then the counter, each padded to four digits.
        // At second ...1234 the third nurse gets 13712340003.
        String phone = String.format("137%04d%04d", (System.currentTimeMillis() / 1000) % 10000, COUNT.incrementAndGet());
        // Asks the backend to issue a code, then reads it back with lastCode, so no SMS is needed.
        http("GET", "1.0/mp/nurse/getverfyNursecode/?type=1&phone=" + phone, null, null);
        String code = server().lastCode(phone);
        // Phone, hashed password and code go unencoded in the form; only the name is URL-encoded.
        JsonObject data = http("POST", "1.0/mp/userNurse/reg/", "phone=" + phone + "&pwd=" + Constants.getPwdMd5(PWD)
                + "&verify_code=" + code + "&real_name=" + URLEncoder.encode(name, "UTF-8"), null).getAsJsonObject("resp_data");
        // user_id and token from resp_data become the uuid and token that later calls send as
        // headers.
        return new Account(name, phone, data.get("user_id").getAsString(), data.get("token").getAsString());
    }

    static JsonObject http(String method, String path, String form, Account as) throws Exception {
        // path is appended directly to baseUrl, so paths here carry no leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (as != null) {
            c.setRequestProperty("UKEY", as.uuid);
            c.setRequestProperty("UTOKEN", as.token);
        }
        if (form != null) {
            // A request body is sent only when form is given; a GET with a null form sends none.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads until read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        JsonObject answer = new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
        // A non-OK status fails the test with the path and the full answer. Callers receive the
        // whole answer and dig into resp_data themselves.
        if (!"OK".equals(answer.get("resp_status").getAsString())) fail(path + " refused: " + answer);
        return answer;
    }

    /**
     * Runs the main looper, its clock 10 ms a turn, until the condition holds (the app's requests
     * run on io threads).
     */
    static void until(String what, Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 20 s, checked after each attempt.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idleFor advances the looper's clock 10 ms per turn, so delayed posts run too. The
            // real sleep below gives the io threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }

    /**
     * The nurse's main screen as the app opens it for the stored nurse role, signed in through the
     * login screen its Me tab opens; back on the main screen the Me tab shows the nurse.
     */
    static ActivityController<MainNurseActivity> signedIn(Account a) throws Exception {
        // Preferences are written before the activity is built, so it starts with these values
        // already stored; CUSTOM_TYPE 2 is the stored role.
        MyShareprefrence.getInstance().setBooleanValue("ISFirstConfirm", true);
        MyShareprefrence.getInstance().setBooleanValue("isguided", true);
        MyShareprefrence.getInstance().setIntValue("CUSTOM_TYPE", 2);
        ActivityController<MainNurseActivity> main = Robolectric.buildActivity(MainNurseActivity.class).setup();
        final MainNurseActivity activity = main.get();
        // rb_1 is the Me tab; iv_login on it starts LoginActivity, which open picks up.
        tap(activity.findViewById(R.id.rb_1));
        tap(activity.findViewById(R.id.iv_login));
        final LoginActivity login = open(activity, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(a.phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(PWD);
        tap(login.findViewById(R.id.btn_login));
        // The login screen finishing is the sign of a successful login.
        until("the login", login::isFinishing);
        // pause().resume() puts the main screen through a return from another screen, so the Me
        // tab can refresh before it is checked.
        main.pause().resume();
        until("the nurse on the Me tab", () -> a.name.equals(text(activity, R.id.tv_doctor_name)));
        return main;
    }

    /** Taps a view and lets the main thread settle, as between two taps of a user. */
    static void tap(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the activity last asked for, with the Intent it sent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the next queued intent, so each call consumes one.
        // Asserting the class catches an unexpected screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the first button (ok) of the app's latest two-button dialog. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_ok is the first of the dialog's two buttons.
        tap(dialog.findViewById(R.id.btn_ok));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text is read from the toast's
        // tv_content view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }
}
