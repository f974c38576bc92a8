/*
 * Tests the forum post detail screen, BbsDetailActivity. A seeded post with 11 comments is opened
 * from the forum list and its comments are paged in two loads. Other tests cover liking and
 * unliking, the login prompt when signed out, the 1 to 200 character rule for comments, and
 * sharing. Seeding goes straight through the API under a fresh doctor, and the app is then signed
 * out or signed in again as each case needs. The detail helper opens a post with the same Intent a
 * list row sends and waits until its title shows. Lists count a footer row, so N loaded items
 * appear as N plus 1 in the adapter.
 */
package com.ralbevan.doctor.docbbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.docbbs.model.BbsModel;
import com.ralbevan.doctor.usercenter.ui.Doctor;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;
import com.ralbevan.doctor.utils.CommonUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BbsDetailActivityTest {

    @Test
    public void postFromTheForumListShowsItsTextAndCommentsPaged() throws Exception {
        // Seed: a doctor's post with 11 comments.
        Doctor author = Doctor.registered();
        // The post and its comments are made through the API, so only the screens under test are
        // driven through the UI.
        Api api = author.apiSession();
        String title = "术后康复讨论 " + author.phone;
        Map<String, RequestBody> post = new HashMap<>();
        post.put("title", CommonUtils.getStringRequestBody(title));
        post.put("content", CommonUtils.getStringRequestBody("大家怎么安排？"));
        api.addBbs(post).toBlocking().first();
        long id = 0;
        // The new doctor has only this one post, so the loop ends with its id.
        for (BbsModel b : api.getMyBbsList(0, 10).toBlocking().first().getResp_data()) id = b.id;
        for (int i = 1; i <= 11; i++) {
            // Spacing the comments apart in time keeps their order fixed; the later checks expect
            // newest first, with 意见1 at position 10.
            Thread.sleep(2);
            api.addBbsComment(id, "意见" + i).toBlocking().first();
        }
        Doctor.signedOutDoctorApp();

        // The forum, as the home screen's "more" opens it; the row of the post opens its detail.
        final DocBbsActivity forum = Robolectric.buildActivity(DocBbsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DocBbsActivity.class)).setup().get();
        final RecyclerView list = forum.findViewById(R.id.recyclerview);
        Doctor.waitUntil("the post list", () -> list.getAdapter().getItemCount() > 1);
        RecyclerView.ViewHolder row = null;
        // Only one row is bound at a time, so each position is scrolled to and settled before
        // reading its title; the last entry is the footer and is skipped.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount() - 1; i++) {
            list.scrollToPosition(i);
            Doctor.idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (title.equals(((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString())) row = h;
        }
        // The row's count comes from the server's count of comments, 11, though the detail screen
        // later loads them ten at a time.
        assertEquals("评论 11", ((TextView) row.itemView.findViewById(R.id.tv_comment)).getText().toString());
        row.itemView.performClick();
        Intent open = shadowOf(forum).getNextStartedActivity();
        // The id travels as the doctor_bbs_id long extra; the helper detail passes the same key.
        assertEquals(id, open.getLongExtra("doctor_bbs_id", 0));

        final BbsDetailActivity detail = Robolectric.buildActivity(BbsDetailActivity.class, open).setup().get();
        final RecyclerView comments = detail.findViewById(R.id.recyclerview);
        // The first page holds 10 comments plus the footer, which makes 11 entries; the title is
        // awaited too, since post and comments load on their own.
        Doctor.waitUntil("the post and its first comment page", () -> comments.getAdapter().getItemCount() == 11 && ((TextView) detail.findViewById(R.id.tv_bbs_title)).getText().length() > 0);
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_bbs_title)).getText().toString());
        assertEquals("大家怎么安排？", ((TextView) detail.findViewById(R.id.tv_bbs_content)).getText().toString());
        // A post made without a picture hides its image view rather than showing an empty one.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_bbs_icon).getVisibility());
        assertEquals("最新评论(11)", ((TextView) detail.findViewById(R.id.tv_bbs_comment)).getText().toString());

        // Scrolling to the end of the first page loads the second, the last one.
        comments.smoothScrollToPosition(10);
        // Two seconds of main-looper time let the smooth scroll finish, so the list can see its
        // end and ask for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page holds only the eleventh comment: 11 comments plus the footer make 12,
        // and the footer then reads that there are no more.
        Doctor.waitUntil("the second comment page", () -> comments.getAdapter().getItemCount() == 12);
        comments.scrollToPosition(11);
        Doctor.idle();
        assertEquals("没有更多了", ((TextView) comments.findViewHolderForAdapterPosition(11).itemView
                .findViewById(R.id.tv_tips)).getText().toString());
        // Comments come newest first, so the oldest one, 意见1, sits at position 10, just above the
        // footer.
        assertEquals("意见1", ((TextView) comments.findViewHolderForAdapterPosition(10).itemView
                .findViewById(R.id.tv_comment_content)).getText().toString());
        // An author without an avatar shows the default head.
        assertNotNull(((ImageView) comments.findViewHolderForAdapterPosition(10).itemView
                .findViewById(R.id.iv_comment_icon)).getDrawable());
    }

    /** Opens a post's detail with the Intent the list row sends. */
    private static BbsDetailActivity detail(long id) {
        // The Intent carries only the id; the activity loads everything else itself, so the wait
        // for the title below is needed before any check.
        final BbsDetailActivity detail = Robolectric.buildActivity(BbsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BbsDetailActivity.class).putExtra("doctor_bbs_id", id))
                .setup().get();
        Doctor.waitUntil("the post", () -> ((TextView) detail.findViewById(R.id.tv_bbs_title)).getText().length() > 0);
        return detail;
    }

    private static String text(BbsDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInDoctorLikesAndUnlikesAPost() throws Exception {
        Doctor me = Doctor.registered();
        long id = Forum.post(me.apiSession(), "点赞测试", "内容");
        Doctor.signedOutDoctorApp();
        me.signInThroughApp();
        final BbsDetailActivity detail = detail(id);
        // A fresh post starts with a like count of 0.
        assertEquals("0", text(detail, R.id.tv_bbs_praise));

        Doctor.click(detail, R.id.ib_bbs_like);
        // Both like views are selected at once on click, before the server answers; only the count
        // waits for the reply.
        assertTrue(detail.findViewById(R.id.ib_bbs_like).isSelected());
        assertTrue(detail.findViewById(R.id.ib_bbs_like_icon).isSelected());
        Doctor.waitUntil("the like", () -> text(detail, R.id.tv_bbs_praise).equals("1"));
        Doctor.click(detail, R.id.ib_bbs_like);
        assertFalse(detail.findViewById(R.id.ib_bbs_like).isSelected());
        Doctor.waitUntil("the unlike", () -> text(detail, R.id.tv_bbs_praise).equals("0"));
        // Reopened, the post tells it is not liked.
        assertFalse(detail(id).findViewById(R.id.ib_bbs_like).isSelected());
    }

    @Test
    public void signedOutLikeAsksForLogin() throws Exception {
        Doctor me = Doctor.registered();
        long id = Forum.post(me.apiSession(), "未登录点赞", "内容");
        Doctor.signedOutDoctorApp();
        BbsDetailActivity detail = detail(id);
        Doctor.click(detail, R.id.ib_bbs_like);
        // When signed out, the click changes nothing on screen; it only brings up a dialog whose
        // OK button opens LoginActivity.
        assertFalse(detail.findViewById(R.id.ib_bbs_like).isSelected());
        Doctor.clickDialog(R.id.btn_ok);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentOfOneTo200CharactersIsSentAndShownAlsoAfterARefusedSend() throws Exception {
        final Doctor me = Doctor.registered();
        long id = Forum.post(me.apiSession(), "评论测试", "内容");
        Doctor.signedOutDoctorApp();
        final BbsDetailActivity detail = detail(id);
        final RecyclerView comments = detail.findViewById(R.id.recyclerview);
        View send = detail.findViewById(R.id.buttom_comment);

        // Blank input counts as empty after trimming, so the send view stays hidden.
        Doctor.type(detail, R.id.edt_bbs_content, "   ");
        assertEquals(View.GONE, send.getVisibility());
        // 201 characters is one past the limit and hides the send view; exactly 200 shows it.
        Doctor.type(detail, R.id.edt_bbs_content, new String(new char[201]).replace('\0', '长'));
        assertEquals(View.GONE, send.getVisibility());
        Doctor.type(detail, R.id.edt_bbs_content, new String(new char[200]).replace('\0', '长'));
        assertEquals(View.VISIBLE, send.getVisibility());

        // Signed out (an expired session): the server refuses the send.
        Doctor.type(detail, R.id.edt_bbs_content, "先看看");
        // The app is signed out, so the server refuses the comment and the screen shows its
        // expired-login toast instead of adding a row.
        send.performClick();
        Doctor.waitForToast("登录已失效，请重新登录");
        // Signed in again, the same button sends.
        me.apiSession();
        // The list shows this comment without its padding, so the text is trimmed before it is
        // sent.
        Doctor.type(detail, R.id.edt_bbs_content, "  很有帮助  ");
        send.performClick();
        // One comment plus the footer row gives 2 entries; the count header and the emptied input
        // show that the send went through.
        Doctor.waitUntil("the comment in the list", () -> comments.getAdapter().getItemCount() == 2);
        assertEquals("很有帮助", Doctor.rowText(comments, 0, R.id.tv_comment_content));
        assertEquals("最新评论(1)", text(detail, R.id.tv_bbs_comment));
        assertEquals("", text(detail, R.id.edt_bbs_content));
    }

    @Test
    public void sharingAPostSendsItsTitle() throws Exception {
        Doctor me = Doctor.registered();
        long id = Forum.post(me.apiSession(), "分享测试", "内容");
        Doctor.signedOutDoctorApp();
        BbsDetailActivity detail = detail(id);
        Doctor.click(detail, R.id.tv_action);
        // The share board lists six choices; the item at index 3 must start a plain ACTION_SEND
        // with the post's title as subject.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(3);
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("分享测试", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
