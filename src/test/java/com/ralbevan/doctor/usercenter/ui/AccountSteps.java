package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test steps a user takes through the account screens, against the shared backend stand-in.
 */
public final class AccountSteps {
    public static final String PWD = "abc123";
    private static final AtomicInteger COUNT = new AtomicInteger();

    private AccountSteps() {
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("135%04d%04d", (System.currentTimeMillis() / 1000) % 10000, COUNT.incrementAndGet());
    }

    /** Runs the main thread (and its clock) until done, while the backend answers. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Text of the app's last toast (ToastUtil's own view). */
    public static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Whether a TextView under v shows the text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Consent given and the role picked in the guide: 1 doctor, 2 nurse. */
    public static void chooseRole(int type) {
        MyShareprefrence.getInstance().setBooleanValue("ISFirstConfirm", true);
        MyShareprefrence.getInstance().setBooleanValue("isguided", true);
        MyShareprefrence.getInstance().setIntValue("CUSTOM_TYPE", type);
    }

    /**
     * Clicks a view and runs the main thread: ButterKnife's click listeners ignore every click
     * until a posted task lets them take the next one.
     */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The next screen the app opened, once it has opened one. */
    public static Intent awaitStarted(String what) throws InterruptedException {
        await(what, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asks the code with the screen's code button and answers the one the SMS log shows. */
    static String askCode(Activity a, String phone) throws Exception {
        type(a, R.id.edt_phone, phone);
        String before = BackendServer.shared().lastCode(phone);
        click(a, R.id.btn_code);
        // the button counts down once the app has the server's answer
        await("the SMS code", () -> ((TextView) a.findViewById(R.id.btn_code)).getText().toString().matches("重新发送\\d+S"));
        String code = BackendServer.shared().lastCode(phone);
        assertNotEquals(before, code);
        return code;
    }

    /** Registers from the login screen's link; answers the main screen it opens. */
    public static Intent register(String phone, String pwd) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        type(register, R.id.edt_code, askCode(register, phone));
        type(register, R.id.edt_pwd, pwd);
        click(register, R.id.btn_submit);
        return awaitStarted("the main screen");
    }

    /** Logs in on the login screen; answers the main screen it opens. */
    public static Intent login(String phone, String pwd) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, pwd);
        click(login, R.id.btn_login);
        Intent main = awaitStarted("the main screen");
        assertTrue(login.isFinishing());
        return main;
    }
}
