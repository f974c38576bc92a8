/*
 * Tests IndustryNewsActivity built directly: one news row of type 0 and one of type 1 are seeded,
 * and each of the two tabs is expected to show only its own type at the top. Rows are added
 * through BackendServer and removed after the test by their returned ids. A local waitFor polls
 * the main looper until both tab lists have loaded.
 */
package com.ralbevan.doctor.home.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The news screen as the home grid opens it: two tabs of bone-dynamics news loaded from the backend. */
@RunWith(RobolectricTestRunner.class)
public class IndustryNewsActivityTest {
    /**
     * Ids returned by addRow, for removal in dropRows.
     */
    private final List<Long> rows = new ArrayList<>();

    @After
    public void dropRows() throws Exception {
        // Every seeded row is removed, even when the test failed midway.
        for (long row : rows) BackendServer.shared().removeRow("news", row);
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about 5 s, then does a final idle and check.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    private void news(long id, int type, String title, long time) throws Exception {
        // The type is written as a JSON string, not a number.
        rows.add(BackendServer.shared().addRow("news", "{\"id\":" + id + ",\"type\":\"" + type + "\",\"title\":\"" + title
                + "\",\"img\":\"\",\"release_person\":\"测试\",\"browse_cnt\":5,\"create_time\":" + time
                + ",\"url\":\"\",\"content\":\"<p>正文</p>\"}"));
    }

    private static String title(RecyclerView list, int position) {
        // measure(0, 0) is unspecified in both directions; the layout then gives a 1080 x 5000
        // area so the rows bind.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Throws NullPointerException when the row at that position is not bound.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void tabsShowTheNewsOfTheirType() throws Exception {
        // Dated a day ahead, so in the newest-first lists these rows sit above those dated now.
        long later = System.currentTimeMillis() + 86400000L;
        news(9101, 0, "类型零的新闻", later);
        news(9102, 1, "类型一的新闻", later);

        IndustryNewsActivity activity = Robolectric.buildActivity(IndustryNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndustryNewsActivity.class)).setup().get();
        assertEquals("行业动态", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView first = ((PolicyNewsFragment2) activity.fragments.get(0)).getView().findViewById(R.id.recyclerview);
        final RecyclerView second = ((PolicyNewsFragment2) activity.fragments.get(1)).getView().findViewById(R.id.recyclerview);
        // More than one item means a row has arrived besides the footer.
        waitFor(() -> first.getAdapter().getItemCount() > 1 && second.getAdapter().getItemCount() > 1);

        // Each tab's top row is the news of its own type.
        assertEquals("类型零的新闻", title(first, 0));
        assertEquals("类型一的新闻", title(second, 0));

        activity.findViewById(R.id.rb_1).performClick();
        // The radio button moves the pager to the second tab.
        assertEquals(1, activity.vpMain.getCurrentItem());
    }
}
