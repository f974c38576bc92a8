/*
 * Walks a signed-in doctor from the main screen's third tab through settings to the feedback
 * screen. Each screen is built from the Intent that the previous click started, so the clicks must
 * come in this order. It then checks the character counter against padded input, and checks that
 * the server log records the feedback, trimmed, under the UUID kept in preferences.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.MyShareprefrence;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFeedbackActivityTest {

    @Test
    public void feedbackFromTheSettingsIsSent() throws Exception {
        final Doctor me = Doctor.registered();
        Doctor.signedOutDoctorApp();
        MainDocActivity main = me.signInThroughApp();
        Doctor.click(main, R.id.rb_3);
        Doctor.click(main, R.id.tv_settings);
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Doctor.click(settings, R.id.feedback);
        final UserCenterFeedbackActivity feedback = Robolectric.buildActivity(UserCenterFeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        Doctor.type(feedback, R.id.et_content, "  希望增加夜间模式  ");
        // The counter counts the untrimmed text: two spaces, eight characters and two spaces make
        // 12, and 500 − 12 = 488.
        assertEquals("488/500", ((TextView) feedback.findViewById(R.id.tv_count)).getText().toString());
        Doctor.click(feedback, R.id.btn_submit);
        // Submitting is asynchronous, so the screen finishing is the sign that the request was
        // answered.
        Doctor.waitUntil("the feedback sent", () -> feedback.isFinishing());
        // The expected log line holds the text without its padding, so the content must be trimmed
        // before it is sent.
        assertEquals(true, me.server.log().contains("feedback from user "
                + MyShareprefrence.getInstance().getStringData("UUID") + ": 希望增加夜间模式"));
    }
}
