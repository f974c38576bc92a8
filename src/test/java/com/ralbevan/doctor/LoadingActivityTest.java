/*
 * Runs the splash activity under Robolectric through each kind of launch and checks what it
 * stores, what it asks for and which screen it opens. idleUntil drains the main looper while
 * background answers arrive. nextScreen skips implicit intents such as the platform permission
 * request. routeAfterSplash advances the clock past the splash delay and reads the screen that was
 * started. State passes between the tests and the activity through the MyShareprefrence singleton
 * and the static MyApplication.timeOffset, so each test sets the ISFirstConfirm, isguided and
 * CUSTOM_TYPE values it needs before building the activity.
 */
package com.ralbevan.doctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralbevan.doctor.common.WebHtmlActivity;
import com.ralbevan.doctor.utils.MyShareprefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The splash: consent panel on first launch, permissions, clock and parameter sync, routing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /**
     * The order must match the activity's request, because assertArrayEquals compares element by
     * element and the same array is handed back as the result's permission list.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One result per permission, index for index with PERMS; DENIED below is built the same way.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Robolectric records the platform's permission request as a started activity with this
     * action, so the settings test uses it to skip those entries.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final MyShareprefrence prefs = MyShareprefrence.getInstance();

    /**
     * Polls at most 500 rounds of 10 ms, about 5 seconds, and runs the queued main-thread tasks
     * each round so that answers posted from network threads get delivered. A timeout does not
     * throw; the caller's assertions report the failure after the final idle.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of the app the activity opened, past the platform's (permissions, settings). */
    static Intent nextScreen(ShadowActivity activity) {
        // getNextStartedActivity consumes intents in start order, so the loop drops implicit ones
        // (no component) until it reaches an app screen, or returns null when none is left.
        Intent next = activity.getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = activity.getNextStartedActivity();
        }
        return next;
    }

    private String routeAfterSplash(LoadingActivity loading) {
        // Nothing may be started before the delay runs out, which proves the route waits on the
        // timer.
        assertNull(nextScreen(shadowOf(loading)));
        // Moving the looper clock 1500 ms runs the delayed routing task; a shorter step would
        // leave it pending and nextScreen would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(loading.isFinishing());
        return nextScreen(shadowOf(loading)).getComponent().getClassName();
    }

    @Test
    public void firstLaunchAgreeAsksPermissionsSyncsClockAndParamsThenOpensGuide() throws Exception {
        // An hour's offset is seeded so the wait below can tell that the clock sync has
        // overwritten it; afterwards it must lie within a minute of the local clock.
        MyApplication.timeOffset = 3600000;
        // The push service's preferences file, where registration_id appears once the service has
        // started.
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.cl_confirm).getVisibility());
        assertEquals("V 2.7", ((TextView) loading.findViewById(R.id.version_name)).getText().toString());

        // Agreeing stores the consent flag and then requests the three permissions.
        loading.findViewById(R.id.btn_submit).performClick();
        assertTrue(prefs.getBooleanValue("ISFirstConfirm"));
        ShadowActivity.PermissionsRequest request = shadowOf(loading).getLastRequestedPermission();
        assertArrayEquals(PERMS, request.requestedPermissions);
        // Robolectric does not answer the request itself: the permissions are granted on the
        // shadow so later checks see them, and the result is then delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        loading.onRequestPermissionsResult(request.requestCode, PERMS, GRANTED);

        // The clock sync and the parameter list arrive separately, so the wait lasts until both
        // have changed.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !prefs.getStringData("USER_PROXY").isEmpty() && MyApplication.timeOffset != 3600000;
            }
        });
        assertTrue(Math.abs(MyApplication.timeOffset) < 60000);
        // Each synced parameter is stored under its own key.
        assertEquals("20", prefs.getStringData("MORING_MAX"));
        assertEquals("15", prefs.getStringData("AFTERNOON_MAX"));
        assertTrue(prefs.getStringData("ABOUT_SOFTWARE").contains("关于我们"));
        assertEquals("骨科医护助手", prefs.getStringData("SHARE_TITLE"));
        assertTrue(prefs.getStringData("SHARE_TEXT").startsWith("骨科医生和护士"));
        assertTrue(prefs.getStringData("SHARE_URL").endsWith("/files/share.html"));
        assertTrue(prefs.getStringData("USER_PROXY").contains("用户协议"));
        // isguided was never set, so the splash routes to the guide.
        assertEquals(GuideActivity.class.getName(), routeAfterSplash(loading));
        // Consent given here starts the push service.
        assertTrue(push.contains("registration_id"));
    }

    @Test
    public void firstLaunchCancelStoresConsentAndRoutesWithoutAsking() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        loading.findViewById(R.id.btn_cancel).performClick();
        assertTrue(prefs.getBooleanValue("ISFirstConfirm"));
        // Cancel also records consent but requests no permission, and the splash still routes.
        assertNull(shadowOf(loading).getLastRequestedPermission());
        assertEquals(GuideActivity.class.getName(), routeAfterSplash(loading));

        // The next launch shows no panel.
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The stored flag alone hides the panel on the next launch.
        assertEquals(View.GONE, again.findViewById(R.id.cl_confirm).getVisibility());
    }

    @Test
    public void firstLaunchProtocolLinkShowsTheServersUserNotice() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The protocol link shows the stored USER_PROXY text, so the test waits for the sync
        // before clicking.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !prefs.getStringData("USER_PROXY").isEmpty();
            }
        });
        loading.findViewById(R.id.tvProtorcol).performClick();
        Intent intent = nextScreen(shadowOf(loading));
        assertEquals(WebHtmlActivity.class.getName(), intent.getComponent().getClassName());

        // Building the page from the same intent lets its extras set the title and the HTML.
        WebHtmlActivity page = Robolectric.buildActivity(WebHtmlActivity.class, intent).setup().get();
        assertEquals("用户须知", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.wv_html);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>用户协议</h3>"));
        page.findViewById(R.id.title_back).performClick();
        assertTrue(page.isFinishing());
        // Reading the notice decides nothing: the panel still waits, and no permission was asked.
        assertFalse(prefs.getBooleanValue("ISFirstConfirm"));
        assertNull(shadowOf(loading).getLastRequestedPermission());
    }

    @Test
    public void laterLaunchRoutesToTheStoredRole() throws Exception {
        // With consent, the guide and all permissions already in place, the splash shows no panel
        // and asks nothing.
        prefs.setBooleanValue("ISFirstConfirm", true);
        prefs.setBooleanValue("isguided", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);

        // CUSTOM_TYPE 2 routes to the nurse screen and 1 to the doctor screen; the value is read
        // at launch, which is why a fresh activity is built after each change.
        prefs.setIntValue("CUSTOM_TYPE", 2);
        LoadingActivity nurse = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.GONE, nurse.findViewById(R.id.cl_confirm).getVisibility());
        assertNull(shadowOf(nurse).getLastRequestedPermission());
        assertEquals(MainNurseActivity.class.getName(), routeAfterSplash(nurse));

        prefs.setIntValue("CUSTOM_TYPE", 1);
        LoadingActivity doctor = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(MainDocActivity.class.getName(), routeAfterSplash(doctor));
    }

    @Test
    public void refusedPermissionsShowSettingsDialogWhoseButtonStillStartsTheApp() throws Exception {
        prefs.setBooleanValue("ISFirstConfirm", true);
        prefs.setBooleanValue("isguided", true);
        prefs.setIntValue("CUSTOM_TYPE", 1);
        // No permissions are granted here, so the activity asks for them as it starts.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(loading).getLastRequestedPermission();
        // Denying all three brings up the dialog rather than routing.
        loading.onRequestPermissionsResult(request.requestCode, PERMS, DENIED);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button starts the app despite the refusal.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainDocActivity.class.getName(), routeAfterSplash(loading));
    }

    @Test
    public void comingBackFromSettingsChecksPermissionsAgain() throws Exception {
        prefs.setBooleanValue("ISFirstConfirm", true);
        // isguided is unset, so once permissions are granted the route ends at the guide.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(loading).getLastRequestedPermission();
        loading.onRequestPermissionsResult(request.requestCode, PERMS, DENIED);
        // The positive button opens the app-details settings screen for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(loading).getNextStartedActivityForResult();
        // The for-result queue also holds the permission requests, which are skipped to reach the
        // settings intent.
        while (PERMISSION_REQUEST.equals(settings.intent.getAction())) {
            settings = shadowOf(loading).getNextStartedActivityForResult();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // Still refused: asked again.
        shadowOf(loading).receiveResult(settings.intent, 0, null);
        assertTrue(shadowOf(loading).getLastRequestedPermission() != request);
        // Granted in settings: the app starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // A second return, now with the permissions granted, lets the splash route.
        shadowOf(loading).receiveResult(settings.intent, 0, null);
        assertEquals(GuideActivity.class.getName(), routeAfterSplash(loading));
    }
}
