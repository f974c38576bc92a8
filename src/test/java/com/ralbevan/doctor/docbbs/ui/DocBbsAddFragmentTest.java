/*
 * Tests the post form inside MainDocActivity's second tab. A signed-in doctor writes a
 * 2000-character post, picks a picture that comes back through the main activity, and submits. The
 * test then expects the forum to open, the title field to be cleared, the picture upload to appear
 * in the server log, and the post to come back first from the doctor's own list. When signed out,
 * submitting asks for login instead.
 */
package com.ralbevan.doctor.docbbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.usercenter.ui.Doctor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocBbsAddFragmentTest {

    @Test
    public void postFromTheMainScreensTabGoesOutWithItsPictureAndOpensTheForum() throws Exception {
        final Doctor me = Doctor.registered();
        Doctor.signedOutDoctorApp();
        final MainDocActivity main = me.signInThroughApp();
        // The rb_1 button switches the main screen to the tab that holds the post form.
        Doctor.click(main, R.id.rb_1);
        Doctor.type(main, R.id.edt_title, "门诊心得");
        // A post as long as the counter allows goes out.
        Doctor.type(main, R.id.et_content, new String(new char[2000]).replace('\0', '号'));
        // All 2000 characters are used, so the counter reads 0 of 2000 left.
        assertEquals("0/2000", ((TextView) main.findViewById(R.id.tv_count)).getText().toString());
        // The tab's picture comes back through the main screen.
        Doctor.click(main, R.id.ll_icon);
        // Main is both the asker and the result target, since the tab's request comes back through
        // its host activity.
        AddBbsActivityTest.pickFromGallery(main, main, AddBbsActivityTest.picture("clinic.png"));

        Doctor.click(main, R.id.btn_submit);
        // Only after the server accepts the post does the tab open the forum, so this start also
        // marks the send as done.
        Intent forum = Doctor.waitForStart(main);
        assertEquals(DocBbsActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("", ((TextView) main.findViewById(R.id.edt_title)).getText().toString());
        assertTrue(me.server.log().toString().contains("kept upload clinic.png"));
        // Page 0 with size 1 returns only the newest post, which must be the one just sent.
        assertEquals("门诊心得", me.apiSession().getMyBbsList(0, 1).toBlocking().first().getResp_data().get(0).title);
    }

    @Test
    public void signedOutTabAsksForLoginInsteadOfSending() throws Exception {
        Doctor.signedOutDoctorApp();
        // Built with no signed-in doctor, the main screen still shows the form, but submitting
        // must lead to the login dialog.
        MainDocActivity main = org.robolectric.Robolectric.buildActivity(MainDocActivity.class).setup().get();
        Doctor.click(main, R.id.rb_1);
        Doctor.type(main, R.id.edt_title, "标题");
        Doctor.type(main, R.id.et_content, "内容");
        Doctor.click(main, R.id.btn_submit);
        Doctor.clickDialog(R.id.btn_ok);
        assertEquals("com.ralbevan.doctor.usercenter.ui.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
