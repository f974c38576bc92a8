/*
 * Tests job 5 end to end as a signed-in doctor: eleven seeded consultations, the list screen
 * opened from the home grid, paging, the detail of the top row, and the apply form with its checks
 * and a gallery picture. After the form is submitted, a pull on the list brings the new
 * consultation to the top, and its detail shows the content and picture that were sent. Steps run
 * in order on one ConsultationActivity, and each wait lets the backend round trip finish before
 * the next action.
 */
package com.ralbevan.doctor.home.consultation;

import static com.ralbevan.doctor.home.HomeTestSupport.follow;
import static com.ralbevan.doctor.home.HomeTestSupport.latestToast;
import static com.ralbevan.doctor.home.HomeTestSupport.mainScreen;
import static com.ralbevan.doctor.home.HomeTestSupport.pull;
import static com.ralbevan.doctor.home.HomeTestSupport.row;
import static com.ralbevan.doctor.home.HomeTestSupport.scrollToEnd;
import static com.ralbevan.doctor.home.HomeTestSupport.tapGrid;
import static com.ralbevan.doctor.home.HomeTestSupport.text;
import static com.ralbevan.doctor.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.home.HomeTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Job 5: my consultations paged by ten, one's detail with its picture, and the apply form. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationJobsTest {
    /**
     * JUnit makes a new instance per test, so each test has its own seeded rows.
     */
    private final HomeTestSupport support = new HomeTestSupport();

    @After
    public void tearDown() throws Exception {
        support.close();
    }

    /**
     * Taps the row and builds the detail screen from the Intent the tap started.
     */
    private static ConsDetailActivity open(Activity from, RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        return follow(from, ConsDetailActivity.class);
    }

    /** Taps submit; ButterKnife drops a tap until the main thread has run since the last one. */
    private static void submit(View form) {
        // This idle supplies the main-thread run that the next tap needs. The idle after the tap
        // runs the checks and toasts the tap posts.
        HomeTestSupport.idle();
        form.findViewById(R.id.btn_submit).performClick();
        HomeTestSupport.idle();
    }

    @Test
    public void listDetailAndApply() throws Exception {
        long me = support.signInNewDoctor("会诊医生");
        // Create times of an hour ago minus i ms: consultation 1 gets past - 1 and 11 gets past -
        // 11, so 1 is newest and the top row.
        long past = System.currentTimeMillis() - 3600000L;
        for (int i = 1; i <= 11; i++) {
            // Only consultation 1 is finished (status 1) and carries a picture. The other ten are
            // status 0.
            support.seed("consultations", "{\"id\":" + (9700 + i) + ",\"user_id\":" + me + ",\"title\":\"会诊" + i + "\",\"content\":\"内容" + i
                    + "\",\"status\":" + (i == 1 ? 1 : 0) + ",\"imgs\":" + (i == 1 ? "[\"/files/pic1.png\"]" : "[]") + ",\"create_time\":" + (past - i) + "}");
        }

        MainDocActivity main = mainScreen();
        // Cell 2 of the home grid opens the consultation screen.
        tapGrid(main, 2);
        final ConsultationActivity screen = follow(main, ConsultationActivity.class);
        final View listPage = screen.fragments.get(0).getView();
        final RecyclerView list = listPage.findViewById(R.id.recyclerview);
        // Eleven items are ten consultations plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("会诊1", text(row(list, 0), R.id.cons_title));
        assertEquals("会诊完成", text(row(list, 0), R.id.cons_status));
        assertEquals("进行中", text(row(list, 1), R.id.cons_status));
        scrollToEnd(list);
        // The second page adds the one remaining consultation: eleven rows and the footer make
        // twelve.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("会诊11", text(row(list, 10), R.id.cons_title));

        // Scrolling back first ensures row 0 is among the bound rows.
        list.scrollToPosition(0);
        final ConsDetailActivity detail = open(screen, list, 0);
        waitFor(() -> "会诊1".equals(detail.tvBbsTitle.getText().toString()));
        assertEquals("会诊详情", detail.tvTitle.getText().toString());
        assertEquals("内容1", detail.tvBbsContent.getText().toString());
        assertEquals("会诊完成", detail.tvBbsRead.getText().toString());
        // The seeded picture makes the detail show its image view.
        assertEquals(View.VISIBLE, detail.ivBbsIcon.getVisibility());

        // The apply form: title, then content are required; one picture from the gallery is sent along.
        screen.findViewById(R.id.rb_1).performClick();
        // The radio button moves the pager to the form page.
        assertEquals(1, screen.vpMain.getCurrentItem());
        View form = screen.fragments.get(1).getView();
        // An empty form is refused on the title first, then on the content.
        submit(form);
        assertEquals("请输入标题", latestToast());
        ((EditText) form.findViewById(R.id.edt_title)).setText("新的会诊");
        submit(form);
        assertEquals("请输入内容", latestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("患者膝关节肿痛三周");
        // The content has 9 characters, so the counter shows 2000 - 9 = 1991 of 2000.
        assertEquals("1991/2000", text(form, R.id.tv_count));

        // A real 8x8 JPEG on disk, so the form has a decodable file to load.
        File picture = File.createTempFile("xray", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // After the reset, getLatestDialog can only be the chooser this tap opens.
        ShadowDialog.reset();
        form.findViewById(R.id.iv_icon).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_ok).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertNotNull(gallery);
        // Hands the form the file path under "imagePath", as if picked in the gallery.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePath", picture.getPath()));
        assertNotNull(((ImageView) form.findViewById(R.id.iv_icon)).getDrawable());
        // Back from the gallery the screen reloads its list from the first page (ten rows and the
        // footer); a pull while that reload runs would get its page appended after it.
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // With title, content and picture set, this submit is sent to the backend.
        submit(form);
        waitFor(() -> "会诊申请已提交".equals(latestToast()));
        // A successful submit empties both fields.
        assertEquals("", text(form, R.id.edt_title));
        assertEquals("", text(form, R.id.et_content));

        // Back to the list tab, whose refresh layout is then pulled.
        screen.findViewById(R.id.rb_0).performClick();
        pull(listPage.findViewById(R.id.refresh_layout));
        // The new consultation is the newest, so it becomes row 0.
        waitFor(() -> "新的会诊".equals(text(row(list, 0), R.id.cons_title)));
        // The new consultation is open, so it shows "进行中".
        assertEquals("进行中", text(row(list, 0), R.id.cons_status));
        final ConsDetailActivity mine = open(screen, list, 0);
        waitFor(() -> "患者膝关节肿痛三周".equals(mine.tvBbsContent.getText().toString()));
        // The picture sent with the form shows on the new consultation's detail.
        assertEquals(View.VISIBLE, mine.ivBbsIcon.getVisibility());
    }
}
