/*
 * Drives the doctor's main screen to check that its radio tabs and its view pager move each other
 * and that leaving takes two back presses: the first only toasts, the second finishes.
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
 * The doctor's main screen: four tabs in step with the pager, and exit on two back presses.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDocActivityTest {

    @Test
    public void tabsFollowThePagerAndTwoBackPressesWithinTwoSecondsExit() {
        MainDocActivity main = Robolectric.buildActivity(MainDocActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        // Four pages, with the first tab checked and the first page shown at start.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(R.id.rb_0, tabs.getCheckedRadioButtonId());
        assertEquals(0, pager.getCurrentItem());

        int[] ids = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3};
        // Clicking from the last tab down makes every click change the page; starting at rb_0
        // would click the tab already checked.
        for (int i = ids.length - 1; i >= 0; i--) {
            main.findViewById(ids[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        // Moving the pager in code must check the matching tab.
        pager.setCurrentItem(2);
        assertEquals(R.id.rb_2, tabs.getCheckedRadioButtonId());

        // The two presses follow each other at once, so they fall within the exit window.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
