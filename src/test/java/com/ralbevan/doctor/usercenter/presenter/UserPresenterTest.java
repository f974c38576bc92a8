/*
 * Runs UserPresenter's account calls in the order the login, register and settings screens use
 * them. Each call gets a Screen that records what the presenter hands back. waitFor drives the
 * main looper, where answers arrive, until a condition holds. The steps are: ask for a code and
 * read it back from the server's SMS record, register with it, log in, store the session, make a
 * signed-in call, and log out. After logout the next signed-in call must end with no result and a
 * logout broadcast. Later steps rely on the earlier ones, so the order cannot change.
 */
package com.ralbevan.doctor.usercenter.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.usercenter.model.DoctorInfoModel;
import com.ralbevan.doctor.usercenter.model.LoginRegistModel;
import com.ralbevan.doctor.utils.Constants;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Accounts against the backend stand-in, through the presenter calls the login, register and
 * settings screens make: texted code, register, login, a signed-in call, logout, and the app told
 * to log out when its session has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPresenterTest {

    /** What a presenter hands to its screen. */
    private static class Screen implements IView<Object> {
        /**
         * Results keep their arrival order, and completed is set once complete() runs. Both are
         * filled on the main looper, so read them only after waitFor.
         */
        final List<Object> results = new ArrayList<>();
        boolean completed;

        @Override
        public void next(Object model) {
            results.add(model);
        }

        @Override
        public void complete() {
            completed = true;
        }
    }

    /** Runs the main looper (where the presenters answer) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs up to 500 rounds with a 10 ms sleep each, about five seconds plus idling, then
        // fails. Idling comes before each check so answers posted meanwhile are handled.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("no answer from the backend");
    }

    private static Map<String, String> registration(String phone, String pwd, String code) {
        // Starts from the app's common parameter map. The password goes as Constants.getPwdMd5 of
        // it, while loginDoc later takes the plain password.
        Map<String, String> map = Constants.getMap();
        map.put("phone", phone);
        map.put("pwd", Constants.getPwdMd5(pwd));
        map.put("verify_code", code);
        return map;
    }

    /** The texted code: the presenter asks for it, the SMS stand-in writes it to the server log. */
    private static String textedCode(UserPresenter presenter, String phone, String type) throws Exception {
        Screen screen = new Screen();
        presenter.getVerfyCode(screen, phone, type);
        // This waits for any result rather than completion, because the code is read from the
        // server's record once the request has been answered.
        waitFor(() -> !screen.results.isEmpty());
        return BackendServer.shared().lastCode(phone);
    }

    private static Screen login(UserPresenter presenter, String phone, String pwd) throws Exception {
        Screen screen = new Screen();
        presenter.loginDoc(screen, phone, pwd);
        // This waits for completion, not results, so a failed login returns an empty list and the
        // caller's get(0) throws.
        waitFor(() -> screen.completed);
        return screen;
    }

    @Test
    public void doctorRegistersWithTheTextedCodeSignsInAndOut() throws Exception {
        UserPresenter presenter = new UserPresenter();
        String phone = "13900000001";
        String code = textedCode(presenter, phone, "1");
        assertNotNull(code);

        Screen register = new Screen();
        presenter.registerDoc(register, registration(phone, "secret1", code));
        waitFor(() -> register.completed);
        assertTrue(register.results.get(0) instanceof LoginRegistModel);

        LoginRegistModel account = (LoginRegistModel) login(presenter, phone, "secret1").results.get(0);
        // loginDoc stores the phone itself, but the session is not stored, so the next two lines
        // save user id and token under UUID and TOKEN.
        assertEquals(phone, MyShareprefrence.getInstance().getStringData("PHONE"));
        // the session as the login screen keeps it, read back by every request's headers
        MyShareprefrence.getInstance().setStringData(account.getUser_id(), "UUID");
        MyShareprefrence.getInstance().setStringData(account.getToken(), "TOKEN");

        Screen info = new Screen();
        presenter.getDoctorInfo(info);
        waitFor(() -> info.completed);
        assertTrue(info.results.get(0) instanceof DoctorInfoModel);

        presenter.logout(() -> { });
        // The logout callback does nothing, so the only sign of logout is the server log line
        // naming this user id.
        waitFor(() -> BackendServer.shared().log().contains("user " + account.getUser_id() + " signed out"));

        // the ended token: a signed-in call gets no answer but the logout broadcast
        final List<Intent> logouts = new ArrayList<>();
        // The receiver is registered only after logout, so it captures just the broadcast caused
        // by the next call. Its action string must match the one the app sends.
        MyApplication.mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts.add(intent);
            }
        }, new IntentFilter("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT"));
        Screen after = new Screen();
        presenter.getDoctorInfo(after);
        // Both must happen: the call completes and the broadcast arrives. An empty result list
        // then shows that no model was handed to the screen.
        waitFor(() -> after.completed && !logouts.isEmpty());
        assertTrue(after.results.isEmpty());
    }
}
