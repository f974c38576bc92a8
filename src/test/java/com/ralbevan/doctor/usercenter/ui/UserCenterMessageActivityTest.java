/*
 * Exercises the doctor's message list against the test server: each test adds eleven messages,
 * reads the real total through the API with all(), and compares it with the adapter's count as
 * pages load on scrolling. The first test follows a tap into the reservation screen and checks the
 * extras passed, the read status on the server and a saved remark. The second holds the server
 * busy with a half-sent request so that a second scroll lands while a page is still loading. Added
 * rows are removed in finally, so later tests see only the seed data.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.usercenter.model.MessageModel;

import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterMessageActivityTest {

    /**
     * Reads messages straight from the API as ground truth, blocking on the first emission. It
     * makes one request of 100 rows from offset 0, so it counts every message only while the
     * server holds fewer than 100.
     */
    static List<MessageModel> all(Api api) {
        Map<String, String> page = new HashMap<>();
        page.put("start", "0");
        page.put("rows", "100");
        return api.getMessageInfo(page).toBlocking().first().getResp_data();
    }

    /**
     * Searches all() linearly; an unknown id fails the test instead of giving a default status.
     */
    static int status(Api api, long messageId) {
        for (MessageModel m : all(api)) {
            if (m.getId() == messageId) return m.getStatus();
        }
        throw new AssertionError("no message " + messageId);
    }

    @Test
    public void messagesPagedATapOpensTheReservationMarksItReadAndARemarkIsSaved() throws Exception {
        final Doctor me = Doctor.registered();
        List<Long> rows = new ArrayList<>();
        try {
            // Eleven new appointment messages of the test's own, with those of the seed two pages.
            for (int i = 1; i <= 11; i++) {
                // Ids run from 9101 to 9111 with rising create_time, so message 11 is the newest
                // and is expected at row 0. other_id "3" is the reservation a tap opens. The id
                // addRow answers is kept so the row can be removed.
                rows.add(me.server.addRow("messages", "{\"id\": " + (9100 + i) + ", \"role\": \"doctor\", \"type\": 1,"
                        + " \"title\": \"新预约\", \"content\": \"预约消息" + i + "\", \"other_id\": \"3\","
                        + " \"create_time\": " + (1899000000000L + i) + "}"));
            }
            // Counted before the screen opens, with the test's rows already in place.
            final int total = all(me.apiSession()).size();
            Doctor.signedOutDoctorApp();
            MainDocActivity main = me.signInThroughApp();
            Doctor.click(main, R.id.rb_3);
            Doctor.click(main, R.id.tv_message);
            final UserCenterMessageActivity messages = Robolectric.buildActivity(UserCenterMessageActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            final RecyclerView list = messages.findViewById(R.id.rv_recycler_view);
            // The first page is expected to hold exactly eleven rows.
            Doctor.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 11);
            Doctor.scrollToEnd(list);
            // The count is one more than the message total because the extra row at position total
            // is the footer saying there is nothing more.
            Doctor.waitUntil("the second page", () -> list.getAdapter().getItemCount() == total + 1);
            assertEquals("没有更多了", Doctor.rowText(list, total, R.id.tv_tips));

            assertEquals("预约消息11", Doctor.rowText(list, 0, R.id.tv_view1));
            // Tapping the newest row should start the reservation screen, carrying the message id
            // and the bespeak id.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent open = shadowOf(messages).getNextStartedActivity();
            assertEquals(9111, open.getIntExtra("message_id", 0));
            assertEquals("3", open.getStringExtra("bespeak_id"));
            final UserCenterReservationDetailActivity detail = Robolectric.buildActivity(
                    UserCenterReservationDetailActivity.class, open).setup().get();
            Doctor.waitUntil("the reservation", () -> ((TextView) detail.findViewById(R.id.tv_name)).getText().toString().equals("孙先生"));
            assertEquals("术后复查", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
            final Api api = me.apiSession();
            // Opening the message marked only that one read: 9111 has status 1, while its
            // neighbour 9110 stays at 0.
            assertEquals(1, status(api, 9111));
            assertEquals(0, status(api, 9110));

            EditText remark = detail.findViewById(R.id.edt_doc_comment);
            remark.setText("三天后复查");
            // Five characters typed against a limit of 200 leave 195.
            assertEquals("195/200", ((TextView) detail.findViewById(R.id.tv_count)).getText().toString());
            // The remark is saved through the IME send action.
            remark.onEditorAction(EditorInfo.IME_ACTION_SEND);
            Doctor.waitUntil("the saved remark", () -> "三天后复查".equals(api.getBespeakInfo("3").toBlocking().first().getResp_data().getDoctor_remark()));
        } finally {
            // Runs even when an assertion fails, so the shared server is left with the seed rows
            // only.
            for (long row : rows) me.server.removeRow("messages", row);
        }
    }

    @Test
    public void aSecondScrollToTheEndWhileAPageIsLoadingAddsNoRowsTwice() throws Exception {
        final Doctor me = Doctor.registered();
        List<Long> rows = new ArrayList<>();
        try {
            for (int i = 1; i <= 11; i++) {
                rows.add(me.server.addRow("messages", "{\"id\": " + (9200 + i) + ", \"role\": \"doctor\", \"type\": 0,"
                        + " \"title\": \"通知\", \"content\": \"通知" + i + "\", \"other_id\": \"\","
                        + " \"create_time\": " + (1899000001000L + i) + "}"));
            }
            final int total = all(me.apiSession()).size();
            // Built without an Intent, since the list loads without any extras.
            final UserCenterMessageActivity messages = Robolectric.buildActivity(UserCenterMessageActivity.class).setup().get();
            final RecyclerView list = messages.findViewById(R.id.rv_recycler_view);
            Doctor.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 11);
            // A slow network: the server is kept busy by a request that is not sent in full.
            URI base = URI.create(me.server.baseUrl());
            // Opens a raw socket whose request lacks the blank line that ends its headers, so the
            // server keeps waiting on it until that line is written further down.
            Socket slow = new Socket(base.getHost(), base.getPort());
            slow.getOutputStream().write("GET /4B/system/timestamp/between/?device_time=1 HTTP/1.1\r\nHost: x\r\n".getBytes("UTF-8"));
            slow.getOutputStream().flush();
            // Gives the server time to take up the held connection before the scroll asks for the
            // next page.
            Thread.sleep(200);
            Doctor.scrollToEnd(list);
            // Scrolls back a little and lets one second pass, so the next scroll to the end is a
            // new one while the first page request is still held up.
            list.smoothScrollBy(0, -40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Doctor.scrollToEnd(list);
            // Completes the held request and closes the socket, which frees the server to answer
            // the pending page load.
            slow.getOutputStream().write("\r\n".getBytes("UTF-8"));
            slow.close();
            Doctor.waitUntil("the second page", () -> list.getAdapter().getItemCount() > total);
            // Waits and idles after the page arrives, so a duplicate load would have time to add
            // rows before the count is checked.
            Thread.sleep(300);
            Doctor.idle();
            // Exactly one page plus the footer must be present: the second scroll added nothing.
            assertEquals(total + 1, list.getAdapter().getItemCount());
            // A later page answered without data ends the list as an empty one does.
            messages.next(new BaseModel<List<MessageModel>>());
            assertEquals(total + 1, list.getAdapter().getItemCount());
        } finally {
            for (long row : rows) me.server.removeRow("messages", row);
        }
    }
}
