/*
 * Robolectric tests of the doctor main screen's Me tab, reached through rb_3, in three states.
 * Signed out, it shows only the login button and sends the info entry through a confirm dialog to
 * LoginActivity. Signed in with a profile set over the Api, it shows the server's name and single
 * hospital, dials the hotline after a confirm and shares the stored share texts. As the seeded
 * back-office doctor, it lists two hospitals and opens the second one's detail. It hides the grid
 * again once the session is cleared and the screen resumes.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.CommonPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterDocFragmentTest {

    @Test
    public void signedOutMeTabOffersLoginOnly() throws Exception {
        Doctor.signedOutDoctorApp();
        MainDocActivity main = Robolectric.buildActivity(MainDocActivity.class).setup().get();
        Doctor.click(main, R.id.rb_3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_doctor_name).getVisibility());
        // My info and messages need a login.
        Doctor.click(main, R.id.tv_doctor_info);
        // The info entry opens a confirm dialog first, and only its OK button starts the login
        // screen.
        Doctor.clickDialog(R.id.btn_ok);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInMeTabShowsTheDoctorFromTheServerAndOpensHotlineAndShare() throws Exception {
        Doctor me = Doctor.registered();
        me.profile("王大夫", "主治医师", "市第一人民医院", "骨科");
        // The profile is written before the app is reset, so the name on the tab can only come
        // from the server.
        Doctor.signedOutDoctorApp();
        // The start screen stores the share texts.
        CommonPresenter.getParamInfo("1,2,4,8,9,10,12");
        Doctor.waitUntil("the start-up params", () -> !MyShareprefrence.getInstance().getStringData("SHARE_URL").isEmpty());
        final MainDocActivity main = me.signInThroughApp();
        Doctor.click(main, R.id.rb_3);
        // The name arrives after the tab opens, so it is polled for before the grid and the stored
        // NAME are checked.
        Doctor.waitUntil("the doctor's name", () -> ((TextView) main.findViewById(R.id.tv_doctor_name)).getText().toString().equals("王大夫"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_login).getVisibility());
        GridView hospitals = main.findViewById(R.id.gv_hospital);
        assertEquals(1, hospitals.getAdapter().getCount());
        assertEquals("市第一人民医院", ((Map) hospitals.getAdapter().getItem(0)).get("name"));
        assertEquals("王大夫", MyShareprefrence.getInstance().getStringData("NAME"));

        Doctor.click(main, R.id.tv_guweishi);
        Doctor.clickDialog(R.id.btn_ok);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-123-4567", call.getDataString());

        Doctor.click(main, R.id.tv_recommend_download);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(5, board.getListView().getAdapter().getCount());
        // Picks the fourth of the five entries, which must start an ACTION_SEND carrying the
        // stored title and link.
        shadowOf(board).clickOnItem(3);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(MyShareprefrence.getInstance().getStringData("SHARE_TITLE"), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(MyShareprefrence.getInstance().getStringData("SHARE_URL")));
    }

    @Test
    public void backOfficeDoctorSeesBothHospitalsAndOpensOnesDetail() throws Exception {
        Doctor.signedOutDoctorApp();
        final MainDocActivity main = Doctor.backOffice().signInThroughApp();
        Doctor.click(main, R.id.rb_3);
        final GridView hospitals = main.findViewById(R.id.gv_hospital);
        Doctor.waitUntil("the hospitals", () -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2);
        assertEquals("市第一人民医院", ((Map) hospitals.getAdapter().getItem(0)).get("name"));
        assertEquals("市中医院", ((Map) hospitals.getAdapter().getItem(1)).get("name"));

        // Position 1 and id 1 pick the second hospital in the grid.
        hospitals.performItemClick(hospitals.getChildAt(1), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterHospitalDetailActivity.class.getName(), open.getComponent().getClassName());
        UserCenterHospitalDetailActivity detail = Robolectric.buildActivity(UserCenterHospitalDetailActivity.class, open).setup().get();
        assertEquals("市中医院", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("健康大道88号", ((TextView) detail.findViewById(R.id.tv_hospital_address)).getText().toString());
        assertEquals("骨伤科", ((TextView) detail.findViewById(R.id.tv_hospital_department)).getText().toString());

        // Logged out elsewhere, the tab shown again hides the hospitals.
        CommonUtils.clearCache(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Doctor.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_login).getVisibility());
        assertEquals(View.GONE, hospitals.getVisibility());
    }
}
