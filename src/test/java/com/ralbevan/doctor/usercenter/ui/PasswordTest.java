/*
 * Robolectric tests of ChangePwdActivity in its two uses, driven through the AccountSteps helpers.
 * One resets a forgotten password from the login screen as a nurse; the other changes it from
 * settings as a signed-in doctor. Both fetch a code with the screen's code button, submit a new
 * password and then log in with it. The change test also shows that length and match are checked
 * on the device, since their toasts are read right after the click, while a wrong old password
 * needs the server's answer.
 */
package com.ralbevan.doctor.usercenter.ui;

import static com.ralbevan.doctor.usercenter.ui.AccountSteps.PWD;
import static com.ralbevan.doctor.usercenter.ui.AccountSteps.await;
import static com.ralbevan.doctor.usercenter.ui.AccountSteps.toastText;
import static com.ralbevan.doctor.usercenter.ui.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Changing the password while signed in and resetting a forgotten one, with a code from the
 * screen's code button; the rules of length and match hold before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Types all three password fields every time, so each attempt starts from a fully known form.
     */
    private static void fill(Activity a, String oldPwd, String newPwd, String again) {
        type(a, R.id.edt_old_pwd, oldPwd);
        type(a, R.id.edt_new_pwd, newPwd);
        type(a, R.id.edt_new_pwd_again, again);
    }

    @After
    public void closeScreens() {
        AccountSteps.closeMainScreens();
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        AccountSteps.chooseRole(2);
        String phone = AccountSteps.newPhone();
        AccountSteps.register(phone, PWD);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountSteps.click(login, R.id.tv_forget_pwd);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity reset = Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
        // Reset mode hides the old-password field, which is why fill is given an empty old
        // password below.
        assertFalse(reset.findViewById(R.id.edt_old_pwd).isShown());
        type(reset, R.id.edt_code, AccountSteps.askCode(reset, phone));
        fill(reset, "", "new456", "new456");
        AccountSteps.click(reset, R.id.btn_submit);
        // The screen finishes only after the server accepts the reset, so this polls.
        await("the reset", reset::isFinishing);
        assertEquals("密码修改成功，请重新登录", toastText());

        AccountSteps.login(phone, "new456");
        assertTrue(CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void passwordIsChangedWhenSignedIn() throws Exception {
        AccountSteps.chooseRole(1);
        String phone = AccountSteps.newPhone();
        Intent main = AccountSteps.register(phone, PWD);

        // main screen, settings, change password
        Activity doctor = AccountSteps.openMainScreen(main);
        AccountSteps.click(doctor, R.id.tv_settings);
        Activity settings = Robolectric.buildActivity(UserSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AccountSteps.click(settings, R.id.tv_change_pwd);
        Activity change = Robolectric.buildActivity(ChangePwdActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        type(change, R.id.edt_code, AccountSteps.askCode(change, phone));
        // Five characters, one short of the six-to-sixteen range that the toast names.
        fill(change, PWD, "12345", "12345");
        AccountSteps.click(change, R.id.btn_submit);
        assertEquals("请输入6-16位密码", toastText());
        fill(change, PWD, "new4567", "new4568");
        AccountSteps.click(change, R.id.btn_submit);
        assertEquals("两次输入的密码不一致", toastText());
        fill(change, "wrong1", "new4567", "new4567");
        AccountSteps.click(change, R.id.btn_submit);
        // Polled, unlike the two toasts above, because this refusal comes from the server.
        await("the refusal", () -> "原密码错误".equals(toastText()));
        assertFalse(change.isFinishing());

        fill(change, PWD, "new4567", "new4567");
        AccountSteps.click(change, R.id.btn_submit);
        await("the change", change::isFinishing);
        // the session ends with the change: sign in again with the new password
        assertFalse(CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
        AccountSteps.login(phone, "new4567");
        assertTrue(CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
    }
}
