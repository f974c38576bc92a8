/*
 * Feeds hand-written backend answers through CommonObserver and records what it does. answer
 * parses the JSON with Gson into BaseModel<String> and emits it with Observable.just, so every
 * callback runs before answer returns. The anonymous observer appends successes to a list and
 * counts onFinal calls. The toast text is read from the toast's custom view, and the logout
 * broadcasts are counted from the application's recorded broadcast intents.
 */
package com.ralbevan.doctor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

/**
 * How every presenter's observer treats the backend's answer: "OK" is a success, anything else
 * toasts resp_info, and "000" (an ended session) also sends the logout broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonObserverTest {
    /**
     * Only broadcasts with this action are counted, so unrelated broadcasts do not disturb the
     * totals.
     */
    private static final String LOGOUT = "com.ralbevan.doctor.ACTION_BROADCAST_LOGOUT";

    private final List<BaseModel<String>> successes = new ArrayList<>();
    private int finals;

    private void answer(String json) {
        // The TypeToken keeps the generic type, so resp_data is parsed as a String.
        BaseModel<String> model = new Gson().fromJson(json, new TypeToken<BaseModel<String>>() {
        }.getType());
        Observable.just(model).subscribe(new CommonObserver<BaseModel<String>>() {
            @Override
            protected void onSuccess(BaseModel<String> data) {
                successes.add(data);
            }

            @Override
            protected void onFinal() {
                finals++;
            }
        });
    }

    private static String latestToastText() {
        // The toast carries its own layout, so the text is read from tv_content rather than
        // through getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    private static int logoutBroadcasts() {
        int n = 0;
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (LOGOUT.equals(intent.getAction())) n++;
        }
        return n;
    }

    @Test
    public void okIsASuccess() {
        answer("{\"resp_status\":\"OK\",\"resp_info\":\"\",\"resp_data\":\"2.7\"}");
        assertEquals(1, successes.size());
        assertEquals("2.7", successes.get(0).getResp_data());
        assertEquals(1, finals);
        // A success shows no toast and sends no broadcast.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, logoutBroadcasts());
    }

    @Test
    public void refusalToastsItsInfoAndEndedSessionLogsOut() {
        answer("{\"resp_status\":\"001\",\"resp_info\":\"密码错误\"}");
        assertTrue(successes.isEmpty());
        assertEquals("密码错误", latestToastText());
        // A refusal that is not "000" only toasts.
        assertEquals(0, logoutBroadcasts());

        answer("{\"resp_status\":\"000\",\"resp_info\":\"登录已失效\"}");
        assertTrue(successes.isEmpty());
        assertEquals("登录已失效", latestToastText());
        assertEquals(1, logoutBroadcasts());
        // onFinal runs on failures as well: both refusals add to the count.
        assertEquals(2, finals);
    }
}
