package com.ralbevan.doctor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.usercenter.ui.AboutAppActivity;
import com.ralbevan.doctor.usercenter.ui.AccountSteps;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check as the doctor's main screen and the About screen run it against the backend
 * stand-in: silent or "已经是最新版本!" when current, a dialog, download and installer hand-over
 * when newer, and no way past a forced one.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyShareprefrence.getInstance().setBooleanValue("ISFirstConfirm", true);
        MyShareprefrence.getInstance().setBooleanValue("isguided", true);
        MyShareprefrence.getInstance().setIntValue("CUSTOM_TYPE", 1);
        UpdateManager.isLoad = false;
    }

    private static Dialog awaitDialog(Dialog before) throws InterruptedException {
        AccountSteps.await("the update dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void currentVersionIsSilentOnTheMainScreenAndToldFromAbout() throws Exception {
        Activity main = Robolectric.buildActivity(MainDocActivity.class).setup().get();
        // the check answers 2.7 (the seed); give it time, then nothing may show
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());

        Activity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.check_newversion).performClick();
        AccountSteps.await("the up-to-date toast", () -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        BackendServer backend = BackendServer.shared();
        byte[] apk = new byte[50 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        String url = backend.addFile("doctor-2.8.apk", apk);
        File target = new File(UpdateManager.getCachePath(), "doctor-2.8.apk");
        // the installer is only given an APK signed like the installed app
        Signature signature = new Signature(new byte[]{1, 2, 3, 4});
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(target.getAbsolutePath(), archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};

        long row = backend.addRow("versions", "{\"device_type\":\"2\",\"version\":\"2.8\",\"force\":\"0\",\"info\":\"新增护理订单\",\"download\":\"" + url + "\"}");
        try {
            Activity main = Robolectric.buildActivity(MainDocActivity.class).setup().get();
            Dialog dialog = awaitDialog(null);
            assertEquals("有最新版本可用，优化功能：\n新增护理订单", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
            assertEquals("暂不更新", ((Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

            dialog.findViewById(R.id.btn_ok).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(main.isFinishing());
            // the progress notification: "下载进度 0%", then "正在下载 N%" as the file comes in
            assertTrue(shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText().toString().endsWith("%"));

            AccountSteps.await("the installer", () -> {
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(target.getAbsolutePath(), new File(install.getData().getPath()).getAbsolutePath());
            assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(target.toPath())));
            assertEquals(0, nm.getActiveNotifications().length);
        } finally {
            backend.removeRow("versions", row);
        }
    }

    @Test
    public void forcedVersionLeavesNoWayPast() throws Exception {
        BackendServer backend = BackendServer.shared();
        long row = backend.addRow("versions", "{\"device_type\":\"2\",\"version\":\"2.9\",\"force\":\"1\",\"info\":\"\",\"download\":\"http://127.0.0.1:1/none.apk\"}");
        try {
            Activity main = Robolectric.buildActivity(MainDocActivity.class).setup().get();
            Dialog dialog = awaitDialog(null);
            assertEquals("该版本需强制升级", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
            // the back key does not get past it: it closes the screen
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(main.isFinishing());

            Activity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
            about.findViewById(R.id.check_newversion).performClick();
            dialog = awaitDialog(dialog);
            assertEquals("退出", ((Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());
            dialog.findViewById(R.id.btn_cancel).performClick();
            assertTrue(about.isFinishing());
        } finally {
            backend.removeRow("versions", row);
        }
    }

    @Test
    public void versionsComparePartByPart() {
        // the installed version is 2.7
        assertFalse(UpdateManager.isNeedUpdate(app, "2.7"));
        assertFalse(UpdateManager.isNeedUpdate(app, "2.6.1"));
        assertFalse(UpdateManager.isNeedUpdate(app, "2"));
        assertFalse(UpdateManager.isNeedUpdate(app, "2.7.0"));
        assertTrue(UpdateManager.isNeedUpdate(app, "2.7.1"));
        assertTrue(UpdateManager.isNeedUpdate(app, "2.10"));
        assertTrue(UpdateManager.isNeedUpdate(app, "3"));
    }
}
