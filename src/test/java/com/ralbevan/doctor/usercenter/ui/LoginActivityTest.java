/*
 * Robolectric tests of a doctor signing in against the shared backend. In one, a registered
 * account signs in through the app's screens and its stored session is checked. In the other, a
 * wrong password leaves the app signed out, while the screen's links still start registration and
 * password reset.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void registeredDoctorSignsInStoresSessionAndGetsDoctorMainWithFourTabs() throws Exception {
        // Registration runs over the Api before the app is reset, so the app starts with no
        // session for an account that already exists.
        Doctor doctor = Doctor.registered();
        Doctor.signedOutDoctorApp();

        MainDocActivity main = doctor.signInThroughApp();

        MyShareprefrence prefs = MyShareprefrence.getInstance();
        assertTrue(CommonUtils.isLogin(main));
        assertFalse(prefs.getStringData("UUID").isEmpty());
        // Compares the raw keys with the preference accessors, so both ways of reading the session
        // must agree.
        assertEquals(prefs.getStringData("TOKEN"), prefs.getToken());
        assertEquals(prefs.getStringData("UUID"), prefs.getUseId());
        assertEquals(doctor.phone, prefs.getStringData("PHONE"));
        assertEquals(1, prefs.getIntValue("CUSTOM_TYPE"));
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.rg_main)).getChildCount());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
    }

    @Test
    public void wrongPasswordStoresNothingAndTheLinksOpenRegisterAndPasswordReset() throws Exception {
        final Doctor doctor = Doctor.registered();
        Doctor.signedOutDoctorApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        Doctor.type(login, R.id.edt_phone, doctor.phone);
        Doctor.type(login, R.id.edt_pwd, "wrong-pwd");
        Doctor.click(login, R.id.btn_login);
        // Waits on the server's log, where the refusal is recorded with code 001. The extra idle
        // then lets the app handle the reply before the checks below.
        Doctor.waitUntil("the refusal", () -> doctor.server.log().toString().contains("user/login/ refused 001: 密码错误"));
        Doctor.idle();
        assertFalse(login.isFinishing());
        assertFalse(CommonUtils.isLogin(login));
        assertNull(shadowOf(login).getNextStartedActivity());

        Doctor.click(login, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Doctor.click(login, R.id.tv_forget_pwd);
        // Consumes the forget-password link's intent to build ChangePwdActivity, whose
        // old-password field must be hidden in this reset mode.
        ChangePwdActivity reset = Robolectric.buildActivity(ChangePwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("找回密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, reset.findViewById(R.id.edt_old_pwd).getVisibility());
    }
}
