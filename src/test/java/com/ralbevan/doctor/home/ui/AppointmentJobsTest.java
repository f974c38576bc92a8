/*
 * Tests jobs 4 and 7 as a signed-in doctor. Reservations are seeded for a day five days ahead; the
 * calendar is opened from the home grid and shows that day's counts and hospital. The morning half
 * opens the day's list, which pages, and a row opens the reservation detail, where a remark sent
 * from the keyboard is saved. A second test opens AppointmentDetailActivity directly with an id
 * extra and checks the fields it loads.
 */
package com.ralbevan.doctor.home.ui;

import static com.ralbevan.doctor.home.HomeTestSupport.follow;
import static com.ralbevan.doctor.home.HomeTestSupport.latestToast;
import static com.ralbevan.doctor.home.HomeTestSupport.mainScreen;
import static com.ralbevan.doctor.home.HomeTestSupport.row;
import static com.ralbevan.doctor.home.HomeTestSupport.scrollToEnd;
import static com.ralbevan.doctor.home.HomeTestSupport.tapGrid;
import static com.ralbevan.doctor.home.HomeTestSupport.text;
import static com.ralbevan.doctor.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.home.HomeTestSupport;
import com.ralbevan.doctor.home.model.CalendarModel;
import com.ralbevan.doctor.usercenter.ui.UserCenterReservationDetailActivity;
import com.ralbevan.doctor.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 4 and 7: the appointment calendar, a day's list, a reservation's detail and remark. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {
    /**
     * A new instance per test, so seeded rows and sign-ins belong to one test.
     */
    private final HomeTestSupport support = new HomeTestSupport();

    @After
    public void tearDown() throws Exception {
        support.close();
    }

    private static String day(int offset) {
        // Today plus offset days, as yyyyMMdd.
        return CommonUtils.getDate("yyyyMMdd", (System.currentTimeMillis() + offset * 86400000L) + "");
    }

    private void bespeak(long id, String date, int amPm, String name) throws Exception {
        // bespeak_am_pm 1 shows as a morning reservation and 2 as an afternoon one. Status 0 shows
        // as "等待就诊".
        support.seed("bespeaks", "{\"id\":" + id + ",\"bespeak_date\":\"" + date + "\",\"bespeak_am_pm\":" + amPm + ",\"real_name\":\""
                + name + "\",\"age\":40,\"sex\":1,\"hospital_name\":\"测试医院\",\"hospital_address\":\"测试路9号\",\"status\":0,"
                + "\"heal_remark\":\"复查\",\"doctor_remark\":\"\"}");
    }

    @SuppressWarnings("unchecked")
    private static View calendarRow(AppointmentActivity calendar, String date) throws Exception {
        Field f = AppointmentActivity.class.getDeclaredField("mDatas");
        f.setAccessible(true);
        List<CalendarModel> days = (List<CalendarModel>) f.get(calendar);
        for (int i = 0; i < days.size(); i++) {
            if (date.equals(days.get(i).getTime())) return row(calendar.rvHome, i);
        }
        throw new AssertionError("no row for " + date);
    }

    @Test
    public void calendarDayListAndRemark() throws Exception {
        // The busy day gets 16 morning and 1 afternoon reservation. The free day, one day later,
        // gets none.
        String busy = day(5), free = day(6);
        for (int i = 1; i <= 16; i++) bespeak(9600 + i, busy, 1, "上午病人" + i);
        bespeak(9617, busy, 2, "下午病人");
        support.signInNewDoctor("预约医生");

        // Runs what the sign-in left posted before the main screen is built.
        HomeTestSupport.idle();
        com.ralbevan.doctor.MainDocActivity main = mainScreen();
        tapGrid(main, 3);
        final AppointmentActivity calendar = follow(main, AppointmentActivity.class);
        assertEquals("预约列表", text(calendar.getWindow().getDecorView(), R.id.tv_title));
        // Waits until the busy day's morning count arrives from the backend.
        waitFor(() -> "16人".equals(text(calendarRow(calendar, busy), R.id.txt_moon_count)));
        View busyRow = calendarRow(calendar, busy);
        assertEquals("测试医院", text(busyRow, R.id.txt_moon_hospital));
        assertEquals("1人", text(busyRow, R.id.txt_noon_count));
        assertEquals("测试医院", text(busyRow, R.id.txt_noon_hospital));
        // A day without reservations shows an empty count.
        assertEquals("", text(calendarRow(calendar, free), R.id.txt_moon_count));

        busyRow.findViewById(R.id.layout_am).performClick();
        final ApointmentListActivity list = follow(calendar, ApointmentListActivity.class);
        // The list screen is titled with the hospital name.
        assertEquals("测试医院", text(list.getWindow().getDecorView(), R.id.tv_title));
        final RecyclerView rows = list.rvList;
        // Waits for the first page of the day's list.
        waitFor(() -> rows.getAdapter().getItemCount() == 16);
        assertEquals("上午病人1", text(row(rows, 0), R.id.tv_name));
        assertEquals("上午预约", text(row(rows, 0), R.id.tv_time));
        // The row date is the busy day formatted by CommonUtils.formatData.
        assertEquals(CommonUtils.formatData(busy), text(row(rows, 0), R.id.tv_date));
        scrollToEnd(rows);
        // The afternoon patient only arrives with the next page, at position 16.
        waitFor(() -> rows.getAdapter().getItemCount() == 18);
        assertEquals("下午病人", text(row(rows, 16), R.id.tv_name));
        assertEquals("下午预约", text(row(rows, 16), R.id.tv_time));

        // Scrolling back first ensures row 0 is among the bound rows.
        rows.scrollToPosition(0);
        row(rows, 0).findViewById(R.id.layout_item).performClick();
        UserCenterReservationDetailActivity detail = follow(list, UserCenterReservationDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        waitFor(() -> "上午病人1".equals(text(screen, R.id.tv_name)));
        EditText remark = screen.findViewById(R.id.edt_doc_comment);
        remark.setText("  按时复诊  ");
        // The keyboard's send action saves the remark.
        remark.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "备注已保存".equals(latestToast()));

        // A second screen built from the same Intent loads the reservation again from the backend.
        final View again = Robolectric.buildActivity(UserCenterReservationDetailActivity.class, detail.getIntent()).setup().get()
                .getWindow().getDecorView();
        // The saved remark comes back without the spaces typed around it.
        waitFor(() -> "按时复诊".equals(text(again, R.id.edt_doc_comment)));
    }

    @Test
    public void unreachedDetailScreenOpensWithItsExtra() throws Exception {
        bespeak(9650, day(4), 2, "详情病人");
        support.signInNewDoctor("详情医生");
        final AppointmentDetailActivity detail = Robolectric.buildActivity(AppointmentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentDetailActivity.class).putExtra("id", 9650)).setup().get();
        waitFor(() -> "详情病人".equals(detail.txtName.getText().toString()));
        assertEquals("预约详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // Sex 1 shows as "男" in txtAgent.
        assertEquals("男", detail.txtAgent.getText().toString());
        assertEquals("等待就诊", detail.txtStatus.getText().toString());
        assertEquals("测试路9号", detail.txtAdress.getText().toString());
        assertEquals("复查", detail.txtVisitNote.getText().toString());
    }
}
