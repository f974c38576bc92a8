/*
 * Checks the doctor's messages tab when signed out and signed in, against the shared test backend.
 * messages() switches to the tab and returns the fragment's list. color() reads a row's text
 * colour, which is how read and unread rows are told apart. The signed-in test seeds a reservation
 * and eleven messages pointing at it, pages the list, and feeds the fragment an empty page
 * directly. It then opens the reservation and, on a fresh main screen, checks that only the tapped
 * message changed colour.
 */
package com.ralbevan.doctor.message;

import static com.ralbevan.doctor.home.HomeTestSupport.follow;
import static com.ralbevan.doctor.home.HomeTestSupport.fragment;
import static com.ralbevan.doctor.home.HomeTestSupport.idle;
import static com.ralbevan.doctor.home.HomeTestSupport.mainScreen;
import static com.ralbevan.doctor.home.HomeTestSupport.row;
import static com.ralbevan.doctor.home.HomeTestSupport.scrollToEnd;
import static com.ralbevan.doctor.home.HomeTestSupport.text;
import static com.ralbevan.doctor.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.home.HomeTestSupport;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.model.MessageModel;
import com.ralbevan.doctor.usercenter.ui.LoginActivity;
import com.ralbevan.doctor.usercenter.ui.RegisterActivity;
import com.ralbevan.doctor.usercenter.ui.UserCenterReservationDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the messages tab of the doctor's main screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private final HomeTestSupport support = new HomeTestSupport();

    @After
    public void tearDown() throws Exception {
        support.close();
    }

    private static RecyclerView messages(MainDocActivity main) {
        // rb_2 selects the messages tab before its fragment is looked up.
        main.findViewById(R.id.rb_2).performClick();
        return fragment(main, MessageFragment.class).getView().findViewById(R.id.rv_recycler_view);
    }

    /**
     * tv_view1 holds the message content; its current text colour marks read or unread.
     */
    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.tv_view1)).getCurrentTextColor();
    }

    @Test
    public void signedOutTabOffersLoginAndRegister() throws Exception {
        MainDocActivity main = mainScreen();
        messages(main);
        View tab = fragment(main, MessageFragment.class).getView();
        assertEquals("消息", text(tab, R.id.tv_title));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rv_recycler_view).getVisibility());
        tab.findViewById(R.id.btn_login).performClick();
        follow(main, LoginActivity.class);
        tab.findViewById(R.id.btn_reg).performClick();
        follow(main, RegisterActivity.class);
    }

    @Test
    public void signedInTabPagesMessagesAndATapOpensTheReservationMarkingItRead() throws Exception {
        // A day ahead, minus i per message, so message 1 is the newest and shows in row 0.
        long later = System.currentTimeMillis() + 86400000L;
        support.seed("bespeaks", "{\"id\":9801,\"bespeak_date\":\"20270105\",\"bespeak_am_pm\":1,\"real_name\":\"消息病人\",\"age\":30,"
                + "\"sex\":2,\"hospital_name\":\"测试医院\",\"hospital_address\":\"\",\"status\":0,\"heal_remark\":\"\",\"doctor_remark\":\"\"}");
        // Every message points at reservation 9801 through other_id, so tapping any of them opens
        // the seeded reservation.
        for (int i = 1; i <= 11; i++) {
            support.seed("messages", "{\"id\":" + (9800 + i) + ",\"role\":\"doctor\",\"type\":1,\"title\":\"新预约\",\"content\":\"消息" + i
                    + "\",\"other_id\":\"9801\",\"create_time\":" + (later - i) + "}");
        }
        support.signInNewDoctor("消息医生");

        MainDocActivity main = mainScreen();
        final RecyclerView list = messages(main);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(View.GONE, fragment(main, MessageFragment.class).getView().findViewById(R.id.ll_no_login).getVisibility());
        assertEquals("消息1", text(row(list, 0), R.id.tv_view1));
        // The colour of row 0 is taken before any tap, as the unread colour.
        int unread = color(row(list, 0));

        // Two flings to the end while the second page is on its way fetch it once.
        scrollToEnd(list);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() > 11);
        // The extra wait gives a duplicate fetch, if one was sent, time to land before the count.
        Thread.sleep(300);
        idle();
        assertEquals("消息11", text(row(list, 10), R.id.tv_view1));
        assertEquals(1, countOf(list, "消息11"));
        // A later page answered without data ends the list as an empty one does.
        int shown = list.getAdapter().getItemCount();
        // A BaseModel with no data set is handed straight to next(); the item count must stay as
        // it was.
        fragment(main, MessageFragment.class).next(new BaseModel<List<MessageModel>>());
        assertEquals(shown, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // The colour is read right after the tap, as the read colour, before the detail screen
        // loads.
        row(list, 0).performClick();
        int read = color(row(list, 0));
        UserCenterReservationDetailActivity detail = follow(main, UserCenterReservationDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        waitFor(() -> "消息病人".equals(text(screen, R.id.tv_name)));
        // The pause gives the mark-read change time to reach the backend before a new main screen
        // reloads the list.
        Thread.sleep(200);
        idle();

        // A fresh main screen fetches the list again, so the colours reflect what the backend
        // stored.
        final RecyclerView again = messages(mainScreen());
        waitFor(() -> again.getAdapter().getItemCount() > 1);
        assertEquals(read, color(row(again, 0)));
        assertEquals(unread, color(row(again, 1)));
        assertEquals(false, read == unread);
    }

    /**
     * Counts rows whose content matches, over every adapter position except the last.
     */
    private static int countOf(RecyclerView list, String content) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            if (content.equals(text(row(list, i), R.id.tv_view1))) n++;
        }
        return n;
    }
}
