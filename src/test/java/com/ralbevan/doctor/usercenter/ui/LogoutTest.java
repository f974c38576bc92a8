/*
 * Robolectric tests of how a session ends, built on the AccountSteps helpers. signedIn registers
 * through the screens for role 1 or 2 and opens the main screen that follows, and
 * assertLoggedOutTo checks the shared outcome. A logout from settings and a token ended on the
 * server must both lead to LoginActivity with exact flags, no login and an emptied push alias. A
 * logout broadcast from a sender without the app's permission must change nothing. The main
 * screens opened are closed after each test.
 */
package com.ralbevan.doctor.usercenter.ui;

import static com.ralbevan.doctor.usercenter.ui.AccountSteps.await;
import static com.ralbevan.doctor.usercenter.ui.AccountSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ending the session: logout from the settings screen, and an answer "000" (an ended token) to
 * any call; either way the session ends in the app, the push alias is cleared and login shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs up through the screens and opens the main screen the login leads to. */
    private Activity signedIn(int role) throws Exception {
        AccountSteps.chooseRole(role);
        Intent main = AccountSteps.register(AccountSteps.newPhone(), AccountSteps.PWD);
        return AccountSteps.openMainScreen(main);
    }

    /**
     * The flags must equal CLEAR_TOP | SINGLE_TOP exactly, so any extra flag also fails. The alias
     * check polls because clearing may finish after the login screen starts, and it requires an
     * empty string rather than a missing key.
     */
    private void assertLoggedOutTo(String what) throws Exception {
        Intent login = AccountSteps.awaitStarted(what);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, login.getFlags());
        assertFalse(CommonUtils.isLogin(app));
        SharedPreferences push = app.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        await("the push alias cleared", () -> "".equals(push.getString("alias", null)));
    }

    @After
    public void closeScreens() {
        AccountSteps.closeMainScreens();
    }

    @Test
    public void logoutFromSettingsEndsTheSessionOnTheServerAndInTheApp() throws Exception {
        Activity main = signedIn(1);
        // Read before logging out, since the session is cleared afterwards and the server's log
        // names this id.
        String uuid = MyShareprefrence.getInstance().getStringData("UUID");
        click(main, R.id.tv_settings);
        Activity settings = Robolectric.buildActivity(UserSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        click(settings, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        BackendServer backend = BackendServer.shared();
        await("the server's logout", () -> backend.log().contains("user " + uuid + " signed out"));
        assertLoggedOutTo("the login screen");
    }

    @Test
    public void anotherAppsLogoutBroadcastKeepsTheSession() throws Exception {
        signedIn(1);
        // a sender that does not hold the app's logout permission stands for any other app
        String permission = "com.ralbevan.doctor.permission.LOGOUT";
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Blanks the app's own request for the logout permission, so the app itself stops holding
        // it. This needs the manifest to request that permission; otherwise indexOf gives -1.
        info.requestedPermissions[Arrays.asList(info.requestedPermissions).indexOf(permission)] = null;
        app.sendBroadcast(new Intent("com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT"));
        // Delivers the broadcast before the session and the started activities are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(CommonUtils.isLogin(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void endedTokenLogsOutOnTheNurseMainScreen() throws Exception {
        signedIn(2);
        // the session ends elsewhere (the token is signed out on the server)
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.shared().baseUrl() + "1.0/mp/userNurse/login/out/").openConnection();
        c.setRequestMethod("DELETE");
        c.setRequestProperty("UKEY", MyShareprefrence.getInstance().getStringData("UUID"));
        c.setRequestProperty("UTOKEN", MyShareprefrence.getInstance().getStringData("TOKEN"));
        assertEquals(200, c.getResponseCode());

        // the next call the app makes answers "000"
        Robolectric.buildActivity(UserCenterMessageActivity.class).setup();
        assertLoggedOutTo("the login screen");
    }
}
