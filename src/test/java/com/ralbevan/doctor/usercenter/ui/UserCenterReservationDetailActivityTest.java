/*
 * Opens the reservation detail screen the way the appointment list does, with only a text bespeak
 * id. It checks that a remark made only of spaces is refused with a toast, and that the next, real
 * remark is still saved on the server.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.api.Api;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserCenterReservationDetailActivityTest {

    @Test
    public void aRefusedRemarkDoesNotStopTheNextOne() throws Exception {
        final Doctor me = Doctor.registered();
        final Api api = me.apiSession();
        // As the appointment list opens it: the bespeak id as text, no message.
        final UserCenterReservationDetailActivity detail = Robolectric.buildActivity(UserCenterReservationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterReservationDetailActivity.class)
                        .putExtra("bespeak_id", "2")).setup().get();
        Doctor.waitUntil("the reservation", () -> ((TextView) detail.findViewById(R.id.tv_name)).getText().toString().equals("钱女士"));
        assertEquals("女", ((TextView) detail.findViewById(R.id.tv_sex)).getText().toString());
        EditText remark = detail.findViewById(R.id.edt_doc_comment);
        // Only spaces, which trimming leaves empty, so sending is refused.
        remark.setText("   ");
        remark.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Doctor.waitForToast("备注不能为空");
        // The refusal must leave the send action working for the next attempt.
        remark.setText("建议理疗");
        remark.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Polls the server, because saving is asynchronous.
        Doctor.waitUntil("the saved remark", () -> "建议理疗".equals(api.getBespeakInfo("2").toBlocking().first().getResp_data().getDoctor_remark()));
    }
}
