/*
 * Runs two launches in one test, one for each role. Each launch drains earlier screens, starts
 * through LoadingActivity and opens the main screen with AccountSteps. share() taps the recommend
 * entry, picks a platform on the board by its label, checks the share request code and answers
 * with the given result code. The test then checks the sent subject and text and the toast that
 * follows.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ralbevan.doctor.LoadingActivity;
import com.ralbevan.doctor.R;
import com.umeng.socialize.UMShareAPI;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Recommending the app from the doctor's and the nurse's user centre: the share texts the start
 * fetched from the server go to the platform picked on the board, and the result is toasted.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreShareTest {

    /** Starts the app as a user does on a later launch and answers the role's main screen. */
    private static Activity launch(int role) throws Exception {
        // Stores the role that the later launch reads, as for a user who has already chosen one.
        AccountSteps.chooseRole(role);
        // Permissions are granted beforehand so the loading screen has nothing to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Empties the queue of started activities, so awaitStarted sees only what this launch
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before this launch
        }
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent main = AccountSteps.awaitStarted("the main screen");
        return AccountSteps.openMainScreen(main);
    }

    private static Intent share(Activity main, String platform, int result) {
        AccountSteps.click(main, R.id.tv_recommend_download);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the item by its label; a label missing from the board gives the index −1.
        shadowOf(board).clickOnItem(Arrays.asList(shadowOf(board).getItems()).indexOf(platform));
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UMShareAPI.REQUEST_CODE_SHARE, sent.requestCode);
        // The result code handed back decides which toast follows: RESULT_OK toasts 分享成功 and
        // RESULT_CANCELED toasts 分享取消.
        shadowOf(main).receiveResult(sent.intent, result, null);
        return sent.intent;
    }

    @After
    public void closeScreens() {
        // Closes the main screens of both launches, so the next test starts with none open.
        AccountSteps.closeMainScreens();
    }

    @Test
    public void shareTheAppFromBothUserCentres() throws Exception {
        Intent sent = share(launch(1), "微信", Activity.RESULT_OK);
        assertEquals("骨科医护助手", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link carries the test server's port, so the pattern accepts any digits there.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).matches("骨科医生和护士的工作助手，快来下载吧 http://127\\.0\\.0\\.1:\\d+/4B/files/share\\.html"));
        assertEquals("分享成功", AccountSteps.toastText());

        sent = share(launch(2), "新浪微博", Activity.RESULT_CANCELED);
        // The second role's share text differs and has no space before the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).matches("骨科医护助手http://127\\.0\\.0\\.1:\\d+/4B/files/share\\.html"));
        assertEquals("分享取消", AccountSteps.toastText());
    }
}
