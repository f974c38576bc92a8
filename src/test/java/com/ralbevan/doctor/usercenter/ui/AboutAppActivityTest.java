/*
 * Walks a signed-out doctor from settings to the about screen. The start-up params are loaded
 * first so the software text is stored in preferences. The test checks the version label, that the
 * about link opens WebHtmlActivity with the stored text, and that checking for a new version shows
 * the up-to-date toast.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.CommonPresenter;
import com.ralbevan.doctor.common.WebHtmlActivity;
import com.ralbevan.doctor.utils.MyShareprefrence;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void aboutShowsVersionAndSoftwareTextAndFindsNoNewerVersion() throws Exception {
        Doctor.signedOutDoctorApp();
        // The start screen stores the texts the server holds (about the software: param 4).
        CommonPresenter.getParamInfo("1,2,4,8,9,10,12");
        // Waiting for a known phrase in the stored text ensures the later extra comparison is
        // against loaded text, not an unset value.
        Doctor.waitUntil("the start-up params", () -> MyShareprefrence.getInstance().getStringData("ABOUT_SOFTWARE").contains("关于我们"));
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).setup().get();
        Doctor.click(settings, R.id.about_app);
        // The about screen is built from the intent the settings click started, so it reflects the
        // extras the settings screen passes.
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("V 2.7", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // This id is also used inside the about screen's layout, where it opens the software text
        // rather than the about screen.
        Doctor.click(about, R.id.about_app);
        Intent text = shadowOf(about).getNextStartedActivity();
        assertEquals(WebHtmlActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("软件介绍", text.getStringExtra("title"));
        // The html passed to the web screen must be exactly the preference value loaded at
        // start-up.
        assertEquals(MyShareprefrence.getInstance().getStringData("ABOUT_SOFTWARE"), text.getStringExtra("htmlView"));

        Doctor.click(about, R.id.check_newversion);
        // The toast appears only after the server answers the version check, so it is polled
        // rather than read at once.
        Doctor.waitUntil("the version answer", () -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
