/*
 * Opens the news detail and post detail screens against the backend and shares each one. pick
 * clicks the title bar's share action, finds the board's entry by its label and clicks it. It then
 * checks that a send intent was started for a result with the share request code, and returns that
 * intent. The test reads the subject, text and stream extras from that intent, then feeds a result
 * back to the screen and reads the toast it shows.
 */
package com.ralbevan.doctor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.docbbs.ui.BbsDetailActivity;
import com.ralbevan.doctor.home.news.NewsDetailActivity;
import com.ralbevan.doctor.usercenter.ui.AccountSteps;
import com.umeng.socialize.UMShareAPI;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sharing a news item and a forum post: the board opens, a platform is picked, the send screen
 * gets the item, and its result reaches the screen's toast.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShareBoardlistenerTest {

    /** Opens the board from the title bar's share action and picks the platform shown as name. */
    static Intent pick(Activity activity, String name) {
        activity.findViewById(R.id.tv_action).performClick();
        // ButterKnife's listeners take the next click only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(board).getItems();
        // The position is looked up by label; a missing label gives -1 and the click fails.
        shadowOf(board).clickOnItem(Arrays.asList(items).indexOf(name));
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // The share library's request code routes the send screen's result back through the
        // screen's activity result.
        assertEquals(UMShareAPI.REQUEST_CODE_SHARE, sent.requestCode);
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        return sent.intent;
    }

    @Test
    public void shareANewsItemAndAPost() throws Exception {
        Activity news = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("boneDynamic_id", 1).putExtra("title", "详情")).setup().get();
        // The shared content comes from the loaded item, so the test waits until its title is on
        // screen.
        AccountSteps.await("the news item", () -> AccountSteps.shows(news.getWindow().getDecorView(), "骨质疏松防治新指南发布"));
        Intent sent = pick(news, "QQ");
        assertEquals("骨质疏松防治新指南发布", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text ends with the link to the share page.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/4B/files/share.html"));
        // RESULT_OK gives the success toast; the cancel result below gives the cancel toast.
        shadowOf(news).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", AccountSteps.toastText());

        Activity post = Robolectric.buildActivity(BbsDetailActivity.class,
                new Intent().putExtra("doctor_bbs_id", 1L)).setup().get();
        AccountSteps.await("the post", () -> AccountSteps.shows(post.getWindow().getDecorView(), "腰椎手术后多久可以下地？"));
        sent = pick(post, "新浪微博");
        // Sina gets the post's picture and its title followed by the link
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/4B/files/pic1.png"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("腰椎手术后多久可以下地？http://127.0.0.1:"));
        shadowOf(post).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消", AccountSteps.toastText());
    }
}
