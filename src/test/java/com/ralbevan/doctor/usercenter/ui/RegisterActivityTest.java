/*
 * Robolectric test that registers a doctor through RegisterActivity against the shared backend.
 * The code button makes the server log an SMS, and the code is read back from that log. Submitting
 * must then lead to MainDocActivity, with the session and phone stored.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersWithTheCodeTheServerSentAndIsSignedIn() throws Exception {
        Doctor.signedOutDoctorApp();
        final BackendServer server = BackendServer.shared();
        final String phone = Doctor.newPhone();
        // As the message tab's register button starts it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();

        Doctor.type(register, R.id.edt_phone, phone);
        Doctor.click(register, R.id.btn_code);
        // The code request is an HTTP round trip, so the server's record of the code is polled for
        // before its log is checked.
        Doctor.waitUntil("the SMS code", () -> server.lastCode(phone) != null);
        assertTrue(server.log().toString().contains("SMS to " + phone + " (doctor, type 1)"));
        Doctor.type(register, R.id.edt_code, server.lastCode(phone));
        Doctor.type(register, R.id.edt_pwd, "abc12345");
        Doctor.click(register, R.id.btn_submit);

        Intent next = Doctor.waitForStart(register);
        assertEquals(MainDocActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());
        assertTrue(CommonUtils.isLogin(register));
        assertEquals(phone, MyShareprefrence.getInstance().getStringData("PHONE"));
        // Ties the server's new user id to the UUID the app stored, proving the stored session
        // belongs to this registration.
        assertTrue(server.log().toString().contains("registered doctor " + phone + " as user "
                + MyShareprefrence.getInstance().getStringData("UUID")));
    }
}
