/*
 * Drives the doctor's home tab under Robolectric against the shared test backend. Each test seeds
 * rows through HomeTestSupport, opens the main screen and waits for the fragment's hot-post list
 * and ad carousel to fill. It then checks what they show and which screen each tap starts. The
 * test that edits existing ad rows puts them back in a finally block, because later tests read the
 * same backend.
 */
package com.ralbevan.doctor.home.ui;

import static com.ralbevan.doctor.home.HomeTestSupport.follow;
import static com.ralbevan.doctor.home.HomeTestSupport.fragment;
import static com.ralbevan.doctor.home.HomeTestSupport.idle;
import static com.ralbevan.doctor.home.HomeTestSupport.latestDialogMessage;
import static com.ralbevan.doctor.home.HomeTestSupport.mainScreen;
import static com.ralbevan.doctor.home.HomeTestSupport.pull;
import static com.ralbevan.doctor.home.HomeTestSupport.row;
import static com.ralbevan.doctor.home.HomeTestSupport.text;
import static com.ralbevan.doctor.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.docbbs.ui.DocBbsActivity;
import com.ralbevan.doctor.home.HomeTestSupport;
import com.ralbevan.doctor.home.consultation.ConsultationActivity;
import com.ralbevan.doctor.home.model.AdModel;
import com.ralbevan.doctor.home.news.IndustryNewsActivity;
import com.ralbevan.doctor.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Job 1: the home tab of the doctor's main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeDocFragmentTest {
    /**
     * One support instance per test; tearDown closes it after every test, whether it passed or
     * failed.
     */
    private final HomeTestSupport support = new HomeTestSupport();

    @After
    public void tearDown() throws Exception {
        support.close();
    }

    /**
     * The JSON is built by concatenation, so a title holding a quote or backslash would break it.
     * create_time decides order in the hot list: the newest post lands in row 0.
     */
    private void post(long id, String title, long time) throws Exception {
        support.seed("bbs", "{\"id\":" + id + ",\"user_id\":0,\"title\":\"" + title + "\",\"content\":\"x\",\"author\":\"测试医生\","
                + "\"imgs\":[],\"browse_cnt\":1,\"create_time\":" + time + ",\"url\":\"\"}");
    }

    /**
     * Reads the carousel's private carAds list by reflection. getDeclaredField sees only fields
     * declared on adView's own runtime class, not on its superclasses.
     */
    @SuppressWarnings("unchecked")
    private static List<AdModel> carouselAds(HomeDocFragment home) throws Exception {
        Field f = home.adView.getClass().getDeclaredField("carAds");
        f.setAccessible(true);
        return (List<AdModel>) f.get(home.adView);
    }

    @Test
    public void homeTabShowsAdsAndThreeHotPostsAndRefreshes() throws Exception {
        // A day ahead of now, so the seeded posts sort ahead of any older rows already on the
        // backend; adding i makes post 904 the newest.
        long now = System.currentTimeMillis() + 86400000L;
        // Only the type "1" ad may reach the home carousel; the loop after the wait checks that
        // the type "2" one never does.
        support.seed("ads", "{\"id\":901,\"type\":\"1\",\"action\":0,\"href\":\"\",\"picture_path\":\"\",\"describe\":\"首页广告\"}");
        support.seed("ads", "{\"id\":902,\"type\":\"2\",\"action\":0,\"href\":\"\",\"picture_path\":\"\",\"describe\":\"别处广告\"}");
        // Four posts with times now+1 to now+4, but the list keeps three: rows 0 to 2 are 热帖4, 热帖3
        // and 热帖2, and 热帖1 is left out.
        for (int i = 1; i <= 4; i++) post(900 + i, "热帖" + i, now + i);

        MainDocActivity main = mainScreen();
        final HomeDocFragment home = fragment(main, HomeDocFragment.class);
        // Waits for both the list and the carousel, since they fill from separate requests.
        waitFor(() -> home.hotBbsList.getAdapter().getItemCount() == 3 && carouselAds(home).size() > 0);

        boolean mine = false;
        for (AdModel ad : carouselAds(home)) {
            // The ad's describe is the failure message, so a failing run names the ad that slipped
            // through.
            assertTrue(ad.getDescribe(), !"别处广告".equals(ad.getDescribe()));
            mine |= "首页广告".equals(ad.getDescribe());
        }
        assertTrue(mine);
        // With ads present the pager shows and the brand image stays hidden; the next test checks
        // the reverse.
        assertEquals(View.VISIBLE, home.adView.findViewById(R.id.viewpager_vp).getVisibility());
        assertEquals(View.GONE, home.adView.findViewById(R.id.brand_iv).getVisibility());
        // Swiped two ads on and let go, the carousel goes on from there (its timer, in real time).
        ViewPager ads = home.adView.findViewById(R.id.viewpager_vp);
        // A real-time sleep, then draining the looper, lets the carousel's timer start before the
        // current page is read.
        Thread.sleep(400);
        idle();
        int shown = ads.getCurrentItem();
        // A MOVE before the jump and an UP after it frame a drag, so the carousel sees a swipe
        // end. The two-page jump itself skips smooth scrolling.
        ads.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        ads.setCurrentItem(shown + 2, false);
        ads.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Thread.sleep(600);
        idle();
        // During the 600 ms wait one automatic step runs from where the swipe left off: shown + 2
        // + 1.
        assertEquals(shown + 3, ads.getCurrentItem());
        assertEquals("热帖4", text(row(home.hotBbsList, 0), R.id.tv_title));
        assertEquals("热帖2", text(row(home.hotBbsList, 2), R.id.tv_title));

        // Post 905 at now+10 is newer than all four, so after the pull it must top the list.
        post(905, "刷新后的热帖", now + 10);
        pull(home.refreshLayout);
        waitFor(() -> "刷新后的热帖".equals(text(row(home.hotBbsList, 0), R.id.tv_title)));
    }

    @Test
    public void withoutAdsTheDefaultBannerShows() throws Exception {
        BackendServer backend = BackendServer.shared();
        // Moves ads 1 and 2 off type "1" so they no longer qualify for the home carousel; the
        // finally block restores them.
        backend.updateRow("ads", 1, "{\"type\":\"9\"}");
        backend.updateRow("ads", 2, "{\"type\":\"9\"}");
        try {
            final HomeDocFragment home = fragment(mainScreen(), HomeDocFragment.class);
            // A filled hot list shows the page has loaded before the empty carousel is checked.
            waitFor(() -> home.hotBbsList.getAdapter().getItemCount() > 0);
            assertEquals(0, carouselAds(home).size());
            assertEquals(View.VISIBLE, home.adView.findViewById(R.id.brand_iv).getVisibility());
        } finally {
            backend.updateRow("ads", 1, "{\"type\":\"1\"}");
            backend.updateRow("ads", 2, "{\"type\":\"1\"}");
        }
    }

    @Test
    public void gridAndMoreOpenTheirScreensAndAskSignedOutUsersToLogIn() throws Exception {
        MainDocActivity main = mainScreen();
        HomeDocFragment home = fragment(main, HomeDocFragment.class);

        // performItemClick(view, position, id): grid positions 0 and 1 open news and the forum
        // even when signed out.
        home.gdFunction.performItemClick(null, 0, 0);
        follow(main, IndustryNewsActivity.class);
        home.gdFunction.performItemClick(null, 1, 1);
        follow(main, DocBbsActivity.class);
        home.getView().findViewById(R.id.more_bbs).performClick();
        follow(main, DocBbsActivity.class);
        home.getView().findViewById(R.id.more_bbs2).performClick();
        follow(main, DocBbsActivity.class);

        for (int position = 2; position <= 3; position++) {
            // Clearing old dialogs makes latestDialogMessage read the one this tap raised.
            ShadowDialog.reset();
            home.gdFunction.performItemClick(null, position, position);
            assertEquals("您还未登录，请先登录", latestDialogMessage());
        }

        // After sign-in, the same positions 2 and 3 open consultation and appointments instead of
        // the login prompt.
        support.signInNewDoctor("宫格医生");
        home.gdFunction.performItemClick(null, 2, 2);
        follow(main, ConsultationActivity.class);
        home.gdFunction.performItemClick(null, 3, 3);
        follow(main, AppointmentActivity.class);
    }
}
