/*
 * Helpers for Robolectric tests of the doctor app's home jobs. One instance per test seeds backend
 * rows and removes them in close, which also blanks the stored UUID and TOKEN. The static helpers
 * drive the UI: they run the main looper, poll a condition for up to about five seconds, lay lists
 * out so rows are bound, and follow the Intent a screen started into a freshly built activity.
 * signInNewDoctor ties these together: it seeds a user, types the credentials into the login
 * screen and waits until the app reports a login.
 */
package com.ralbevan.doctor.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MD5Util;
import com.ralbevan.doctor.utils.MyShareprefrence;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test-only helpers for the doctor's home jobs: seed rows, wait for the backend, walk screens. */
public class HomeTestSupport {
    /**
     * Each entry is {table, row id as text}, in the order added, so close can remove exactly what
     * this test added.
     */
    private final List<String[]> rows = new ArrayList<>();
    /**
     * Static, so the counter keeps growing across every test in the JVM run and each new doctor
     * gets a distinct id and phone.
     */
    private static int users = 0;

    /** Adds a row to the backend for this test; {@link #close()} takes it out again. */
    public void seed(String table, String json) throws Exception {
        // addRow answers the new row's id; it is kept as text next to its table name.
        rows.add(new String[]{table, String.valueOf(BackendServer.shared().addRow(table, json))});
    }

    /**
     * Removes the seeded rows, then clears the list so a second close removes nothing. It also
     * blanks UUID and TOKEN so the next test does not start with this one's session values.
     */
    public void close() throws Exception {
        for (String[] row : rows) BackendServer.shared().removeRow(row[0], Long.parseLong(row[1]));
        rows.clear();
        MyShareprefrence.getInstance().setStringData("", MyShareprefrence.UUID);
        MyShareprefrence.getInstance().setStringData("", MyShareprefrence.TOKEN);
    }

    public static void idle() {
        // Runs every task now queued on the main looper, including ones that those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread and the backend run until done holds (5 s at most). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 500 rounds with a 10 ms sleep each give about 5 s. The condition is checked before every
        // round, so a condition that is already true costs no sleep.
        for (int i = 0; i < 500 && !done.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One last idle and check, so a result that lands during the final sleep still passes.
        idle();
        assertTrue("timed out", done.call());
    }

    /** Lays a list out on a tall screen so that its rows are bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Exact width 1080 and height up to 8000 leave room to bind many rows. Without measure and
        // layout, findViewHolderForAdapterPosition finds no holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        // The holder is null when the position is past the last row or past what fits in 8000 px,
        // so callers scroll near the row first.
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static String text(View parent, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if there is none.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static MainDocActivity mainScreen() {
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // this returns.
        return Robolectric.buildActivity(MainDocActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainDocActivity.class)).setup().get();
    }

    /** Taps a cell of the home tab's function grid. */
    public static void tapGrid(MainDocActivity main, int position) {
        // The grid lives in the view of HomeDocFragment. The cell's position doubles as its id,
        // and no child view is passed.
        android.widget.GridView grid = fragment(main, com.ralbevan.doctor.home.ui.HomeDocFragment.class).getView().findViewById(R.id.gd_function);
        grid.performItemClick(null, position, position);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Answers the first attached fragment of the type. Later ones of the same type are never
        // reached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Starts the activity the given one asked for last, with that very Intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // The start may be posted to the main thread, so the queue runs first.
        idle();
        // getNextStartedActivity takes the Intent off the shadow's queue, so each follow consumes
        // one start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // On a mismatch the message is the class that was actually started.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
        // Building with the very Intent passes its extras on to the new activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // The toast uses a custom view with tv_content. Answers null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Pulls a refresh layout down and lets go. */
    public static void pull(View layout) {
        // A press at y 0, a move to y 2000 after 50 ms and a release at the same spot, all at x
        // 100, which is a long pull down.
        long t = android.os.SystemClock.uptimeMillis();
        layout.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 0, 0));
        layout.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 2000, 0));
        layout.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 2000, 0));
    }

    /** Drags a list up by a long way and lets go, as a finger does to reach its end. */
    public static void scrollToEnd(RecyclerView list) {
        long t = android.os.SystemClock.uptimeMillis();
        // Presses at y 400, then makes 40 moves, each 500 px higher and 1 s later. The release
        // comes at y 400 - 40 * 500 = -19600, for a 20000 px drag in all.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 1000, android.view.MotionEvent.ACTION_MOVE, 50, 400 - i * 500, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50000, android.view.MotionEvent.ACTION_UP, 50, 400 - 40 * 500, 0));
        // Runs the load that reaching the end may have posted.
        idle();
    }

    public static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed counts as none. Otherwise the answer is the text of its
        // tv_message.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString() : null;
    }

    /** A doctor account of this test's own, signed in through the app's login screen. */
    public long signInNewDoctor(String name) throws Exception {
        // The id comes from the count before the increment and the phone from the count after it.
        // The first call gives id 5000000 and phone 13900000001, the second 5001000 and
        // 13900000002.
        long id = 5000000 + users * 1000;
        String phone = "1390000" + String.format("%04d", ++users);
        // The stored pwd is the lowercase MD5 of "secret1", the same password typed below.
        seed("users", "{\"id\":" + id + ",\"role\":\"doctor\",\"phone\":\"" + phone + "\",\"pwd\":\""
                + MD5Util.MD5("secret1").toLowerCase() + "\",\"real_name\":\"" + name + "\"}");
        // The role chosen in the guide: doctor.
        MyShareprefrence.getInstance().setIntValue("CUSTOM_TYPE", 1);
        // A real login screen with its own Intent, so the sign-in follows the app's own path.
        Activity login = Robolectric.buildActivity(com.ralbevan.doctor.usercenter.ui.LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.ralbevan.doctor.usercenter.ui.LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("secret1");
        // The click starts the login. The idle runs what it posts, and waitFor then covers the
        // backend round trip.
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // Returns only once CommonUtils.isLogin is true, so later screens see a signed-in doctor.
        waitFor(() -> CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
        return id;
    }
}
