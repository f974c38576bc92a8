/*
 * Follows the app's start to the nurse screen the way a user would. It builds each screen from the
 * intent the previous one started: splash, then guide, then main screen. setUp grants every
 * permission beforehand, so the splash never stops at a permission request. splashRoute can
 * therefore take the first started intent as the route. The second test stores the consent, guide
 * and role flags first, and expects the splash to skip both the panel and the guide.
 */
package com.ralbevan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Step 5: the app's start reaches the nurse's main screen, through the consent panel and the guide
 * on the first launch, and straight from the splash once the nurse role is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class NurseLaunchTest {

    @Before
    public void setUp() throws Exception {
        // The shared backend is obtained before any screen is built.
        BackendServer.shared();
        // Granted up front, so the agree click goes straight on to routing and no permission
        // intent enters the started-activity queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the splash's 1500 ms delay run and answers the screen it started. */
    private static Intent splashRoute(LoadingActivity loading) {
        // 100 ms past the splash's 1500 ms delay, so the routing task has surely run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(loading.isFinishing());
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughConsentAndGuideToTheNurseScreen() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.cl_confirm).getVisibility());
        loading.findViewById(R.id.btn_submit).performClick();

        Intent guideIntent = splashRoute(loading);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.contentPager);
        // Jumping to the last page without animation, then idling, lets the pager lay out its
        // pages.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View nurse = null;
        // The pager keeps several pages as children; the one whose ll_role row is visible holds
        // the nurse button. If none is visible, nurse stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.ll_role).getVisibility() == View.VISIBLE) nurse = page.findViewById(R.id.bt_nurse);
        }
        nurse.performClick();

        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainNurseActivity.class.getName(), main.getComponent().getClassName());
        // Picking nurse stores role 2, the value the splash routes on at later launches.
        assertEquals(2, MyShareprefrence.getInstance().getIntValue("CUSTOM_TYPE"));
        MainNurseActivity nurseMain = Robolectric.buildActivity(MainNurseActivity.class, main).setup().get();
        assertTrue(nurseMain.findViewById(R.id.rb_0).isShown());
    }

    @Test
    public void laterLaunchWithTheNurseRoleGoesStraightToTheNurseScreen() {
        MyShareprefrence.getInstance().setBooleanValue("ISFirstConfirm", true);
        MyShareprefrence.getInstance().setBooleanValue("isguided", true);
        MyShareprefrence.getInstance().setIntValue("CUSTOM_TYPE", 2);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.GONE, loading.findViewById(R.id.cl_confirm).getVisibility());

        Intent main = splashRoute(loading);
        assertEquals(MainNurseActivity.class.getName(), main.getComponent().getClassName());
    }
}
