/*
 * Robolectric tests of GuideActivity that swipe its three-page pager to the end and tap a role
 * button. They check what lands in the MyShareprefrence store, which screen starts and whether the
 * guide finishes. The first test covers a launch without the isFromSetting extra. The second
 * covers a launch from settings, where the title bar shows and a role change clears the login.
 */
package com.ralbevan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide: three pages, the role picked on the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private final MyShareprefrence prefs = MyShareprefrence.getInstance();

    /** Swipes to the last page and taps a role button there. */
    private static void pickRole(GuideActivity guide, int buttonId) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.contentPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Steps one page at a time to reach the last page.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // Runs posted main-thread work so the pages are laid out before the buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View role = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(buttonId);
            // The loop calls findViewById on each kept page, so each page must hold the id;
            // isShown picks the copy on the current page.
            if (b.isShown()) role = b;
        }
        role.performClick();
    }

    @Test
    public void firstLaunchRoleChoiceIsStoredAndOpensThatMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.GONE, guide.findViewById(R.id.guide_title).getVisibility());
        pickRole(guide, R.id.bt_nurse);
        assertTrue(prefs.getBooleanValue("isguided"));
        // The nurse role is stored as 2 here, and the doctor role as 1 further down.
        assertEquals(2, prefs.getIntValue("CUSTOM_TYPE"));
        assertEquals(MainNurseActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void fromSettingsHasBackBarAndAChangedRoleEndsTheSession() {
        // Seeds a guided nurse with a stored id and token before any activity is built, so each
        // activity starts from a logged-in session.
        prefs.setBooleanValue("isguided", true);
        prefs.setIntValue("CUSTOM_TYPE", 2);
        prefs.setStringData("7", "UUID");
        prefs.setStringData("tok", "TOKEN");
        Intent fromSettings = new Intent().putExtra("isFromSetting", true);

        GuideActivity back = Robolectric.buildActivity(GuideActivity.class, fromSettings).setup().get();
        assertEquals(View.VISIBLE, back.findViewById(R.id.guide_title).getVisibility());
        assertEquals("使用指南", ((TextView) back.findViewById(R.id.tv_title)).getText().toString());
        back.findViewById(R.id.title_back).performClick();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());

        // The same role keeps the session.
        GuideActivity same = Robolectric.buildActivity(GuideActivity.class, fromSettings).setup().get();
        pickRole(same, R.id.bt_nurse);
        assertTrue(CommonUtils.isLogin(same));

        GuideActivity changed = Robolectric.buildActivity(GuideActivity.class, fromSettings).setup().get();
        // Switching to the doctor role rewrites CUSTOM_TYPE and ends the login before the doctor
        // screen opens.
        pickRole(changed, R.id.bt_doctor);
        assertEquals(1, prefs.getIntValue("CUSTOM_TYPE"));
        assertFalse(CommonUtils.isLogin(changed));
        assertEquals(MainDocActivity.class.getName(), shadowOf(changed).getNextStartedActivity().getComponent().getClassName());
    }
}
