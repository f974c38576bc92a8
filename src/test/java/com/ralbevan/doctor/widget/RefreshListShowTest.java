/*
 * Starts the nurse location screen with a session the server refuses and waits for the progress
 * bar to go. It expects the empty view to be shown and the list hidden. Tapping the empty view
 * must show progress again and, after the second refusal, the empty view once more.
 */
package com.ralbevan.doctor.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.nurse.UserCenterNurseLocationActivity;
import com.ralbevan.doctor.utils.MyShareprefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list whose load comes back with no rows shows the empty view, which retries on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListShowTest {

    /**
     * Idles the main looper up to 500 times, 10 ms apart, which is about 5 s. On timeout it
     * returns quietly, and the assertions that follow fail instead.
     */
    private static void idleUntilGone(View progress) throws Exception {
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void refusedLoadShowsTheEmptyViewAndATapRetries() throws Exception {
        // A session the server no longer knows: the address list is refused.
        MyShareprefrence.getInstance().setStringData("99999", "UUID");
        MyShareprefrence.getInstance().setStringData("ended", "TOKEN");
        UserCenterNurseLocationActivity screen = Robolectric.buildActivity(UserCenterNurseLocationActivity.class).setup().get();
        View progress = screen.findViewById(R.id.progress_bar);
        View empty = screen.findViewById(R.id.ll_no_data);
        idleUntilGone(progress);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.recyclerview).getVisibility());

        empty.performClick();
        // The retry shows progress at once, before any answer arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        idleUntilGone(progress);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
