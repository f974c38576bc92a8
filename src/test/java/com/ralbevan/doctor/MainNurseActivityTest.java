/*
 * Drives the nurse's main screen in the same way as the doctor's, with two pages instead of four:
 * a tab click moves the pager, a pager move checks the tab, and the second back press finishes.
 */
package com.ralbevan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The nurse's main screen: home and user-centre tabs in step with the pager, exit on two back presses.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNurseActivityTest {

    @Test
    public void tabsFollowThePagerAndTwoBackPressesExit() {
        MainNurseActivity main = Robolectric.buildActivity(MainNurseActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(R.id.rb_0, tabs.getCheckedRadioButtonId());

        // A click selects the page, and moving back in code re-checks the first tab.
        main.findViewById(R.id.rb_1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.rb_0, tabs.getCheckedRadioButtonId());

        // The first press only toasts; the second finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
