package com.ralbevan.doctor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.docbbs.ui.BbsDetailActivity;
import com.ralbevan.doctor.home.news.NewsDetailActivity;
import com.umeng.socialize.UMShareAPI;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a news item and a forum post: the board opens, a platform is picked, the send screen
 * gets the item, and its result reaches the screen's toast.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShareBoardlistenerTest {

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Opens the board from the title bar's share action and picks the platform shown as name. */
    static Intent pick(Activity activity, String name) {
        activity.findViewById(R.id.tv_action).performClick();
        // ButterKnife's listeners take the next click only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(board).getItems();
        shadowOf(board).clickOnItem(Arrays.asList(items).indexOf(name));
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UMShareAPI.REQUEST_CODE_SHARE, sent.requestCode);
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        return sent.intent;
    }

    @Test
    public void shareANewsItemAndAPost() throws Exception {
        Activity news = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("boneDynamic_id", 1).putExtra("title", "详情")).setup().get();
        await("the news item", () -> shows(news.getWindow().getDecorView(), "骨质疏松防治新指南发布"));
        Intent sent = pick(news, "QQ");
        assertEquals("骨质疏松防治新指南发布", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/4B/files/share.html"));
        shadowOf(news).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", toastText());

        Activity post = Robolectric.buildActivity(BbsDetailActivity.class,
                new Intent().putExtra("doctor_bbs_id", 1L)).setup().get();
        await("the post", () -> shows(post.getWindow().getDecorView(), "腰椎手术后多久可以下地？"));
        sent = pick(post, "新浪微博");
        // Sina gets the post's picture and its title followed by the link
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/4B/files/pic1.png"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("腰椎手术后多久可以下地？http://127.0.0.1:"));
        shadowOf(post).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消", toastText());
    }
}
