/*
 * Tests HomeAppointmentAdapter on one view holder bound twice. The first bind has both half-days
 * filled, and a tap on the afternoon opens ApointmentListActivity. The same holder is then rebound
 * to a day with no appointments, where neither half-day opens anything. Because the holder is
 * reused, the test also shows that the listeners set by the first bind do not carry over.
 */
package com.ralbevan.doctor.home.adpater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.home.model.CalendarModel;
import com.ralbevan.doctor.home.ui.ApointmentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The calendar row rules: each half-day shows its own hospital, and an empty half-day opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class HomeAppointmentAdapterTest {

    /**
     * Builds one calendar day. The time is "2027010" plus the day, so day 1 gives "20270101"; only
     * single-digit days give eight digits.
     */
    private static CalendarModel day(int day, String amHospital, int am, String pmHospital, int pm) {
        CalendarModel m = new CalendarModel();
        m.setDay(day);
        m.setTime("2027010" + day);
        m.setAm_hospital(amHospital);
        m.setAm_count(am);
        m.setPm_hospital(pmHospital);
        m.setPm_count(pm);
        return m;
    }

    @Test
    public void halfDaysShowTheirOwnHospitalAndARecycledEmptyRowOpensNothing() {
        // A plain Activity hosts the adapter, so every activity start it makes is recorded by its
        // shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CalendarModel> days = new ArrayList<>();
        days.add(day(1, "上午医院", 2, "下午医院", 1));
        days.add(day(2, "", 0, "", 0));
        HomeAppointmentAdapter adapter = new HomeAppointmentAdapter(activity, days);
        // View type 0 inflated into a throwaway FrameLayout parent, making one holder for both
        // binds.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(holder, 0);
        assertEquals("上午医院", ((TextView) holder.itemView.findViewById(R.id.txt_moon_hospital)).getText().toString());
        assertEquals("下午医院", ((TextView) holder.itemView.findViewById(R.id.txt_noon_hospital)).getText().toString());
        // The afternoon count of 1 is shown as "1人".
        assertEquals("1人", ((TextView) holder.itemView.findViewById(R.id.txt_noon_count)).getText().toString());
        holder.itemView.findViewById(R.id.layout_pm).performClick();
        // getNextStartedActivity also takes this Intent off the queue, so the queue is empty for
        // the check below.
        assertEquals(ApointmentListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same row now shows a day without appointments.
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.layout_am).performClick();
        holder.itemView.findViewById(R.id.layout_pm).performClick();
        // Null after both taps means neither zero-count half-day started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
