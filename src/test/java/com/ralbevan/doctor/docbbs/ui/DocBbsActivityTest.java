/*
 * Tests the forum screen, DocBbsActivity, with its two lists: all posts and the signed-in doctor's
 * own posts. Each list loads ten posts per page and ends with a footer row. The first test seeds
 * 11 posts, opens the forum from the home screen's "more" link, and pages "my posts" to its end.
 * The second test shows that when signed out, "my posts" holds only its footer and the action
 * button asks for login.
 */
package com.ralbevan.doctor.docbbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.usercenter.ui.Doctor;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocBbsActivityTest {

    @Test
    public void allPostsAndMyPostsInTwoTabsPagedByTen() throws Exception {
        Doctor me = Doctor.registered();
        Api api = me.apiSession();
        // Eleven posts make one full page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) Forum.post(api, "我的帖子" + i, "内容" + i);
        Doctor.signedOutDoctorApp();
        MainDocActivity main = me.signInThroughApp();

        // Home tab, "more" of the hot posts.
        Doctor.click(main, R.id.more_bbs);
        Intent open = shadowOf(main).getNextStartedActivity();
        DocBbsActivity forum = Robolectric.buildActivity(DocBbsActivity.class, open).setup().get();
        // Forum.list picks the list on the given page: 1 for all posts, 2 for the doctor's own.
        final RecyclerView all = Forum.list(forum, 1);
        final RecyclerView mine = Forum.list(forum, 2);
        // Each first page is 10 posts plus the footer row, which makes 11 entries.
        Doctor.waitUntil("both first pages", () -> all.getAdapter().getItemCount() == 11 && mine.getAdapter().getItemCount() == 11);

        // The rb_1 button moves the pager to page index 1, where "my posts" is shown.
        Doctor.click(forum, R.id.rb_1);
        assertEquals(1, ((ViewPager) forum.findViewById(R.id.vp_main)).getCurrentItem());
        // Newest first.
        assertEquals("我的帖子11", Doctor.rowText(mine, 0, R.id.tv_title));
        Doctor.scrollToEnd(mine);
        // Scrolling to the end loads the last post, so the list grows from 11 to 12 entries.
        Doctor.waitUntil("my second page", () -> mine.getAdapter().getItemCount() == 12);
        assertEquals("我的帖子1", Doctor.rowText(mine, 10, R.id.tv_title));
        assertEquals("没有更多了", Doctor.rowText(mine, 11, R.id.tv_tips));
        // The author is shown as the first three digits of the phone followed by four stars.
        assertTrue(Doctor.rowText(mine, 10, R.id.tv_author).startsWith(me.phone.substring(0, 3) + "****"));
    }

    @Test
    public void signedOutMyPostsTabIsEmptyAndPostingAsksForLogin() throws Exception {
        Doctor.signedOutDoctorApp();
        DocBbsActivity forum = Robolectric.buildActivity(DocBbsActivity.class).setup().get();
        final RecyclerView all = Forum.list(forum, 1);
        Doctor.waitUntil("all posts", () -> all.getAdapter().getItemCount() > 1);
        // When signed out, the own-posts list never loads and holds only its footer row.
        assertEquals(1, Forum.list(forum, 2).getAdapter().getItemCount());

        Doctor.click(forum, R.id.tv_action);
        // Posting needs an account: the action button shows a dialog, and its OK button opens
        // LoginActivity.
        Doctor.clickDialog(R.id.btn_ok);
        assertEquals(LoginActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
    }
}
