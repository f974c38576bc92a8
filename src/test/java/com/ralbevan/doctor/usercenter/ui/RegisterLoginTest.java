package com.ralbevan.doctor.usercenter.ui;

import static com.ralbevan.doctor.usercenter.ui.AccountSteps.PWD;
import static com.ralbevan.doctor.usercenter.ui.AccountSteps.await;
import static com.ralbevan.doctor.usercenter.ui.AccountSteps.click;
import static com.ralbevan.doctor.usercenter.ui.AccountSteps.toastText;
import static com.ralbevan.doctor.usercenter.ui.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registering with a code from the code button and logging in, for a doctor and a nurse: the
 * session is stored and the role's main screen opens signed in, with the push alias and tag set; a wrong password shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    private static String pref(String key) {
        return MyShareprefrence.getInstance().getStringData(key);
    }

    @SuppressWarnings("unchecked")
    private static void registerThenLogin(int role, String mainScreen, String tag) throws Exception {
        AccountSteps.chooseRole(role);
        String phone = AccountSteps.newPhone();
        Intent main = AccountSteps.register(phone, PWD);
        assertEquals(mainScreen, main.getComponent().getClassName());
        assertTrue(CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
        assertEquals(phone, pref("PHONE"));
        String uuid = pref("UUID");
        String token = pref("TOKEN");

        // signed out on this device, then back in: a wrong password is refused with the server's word
        CommonUtils.clearCache(RuntimeEnvironment.getApplication());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, "wrong99");
        click(login, R.id.btn_login);
        await("the refusal", () -> "密码错误".equals(toastText()));
        assertFalse(login.isFinishing());
        assertFalse(CommonUtils.isLogin(RuntimeEnvironment.getApplication()));

        main = AccountSteps.login(phone, PWD);
        assertEquals(mainScreen, main.getComponent().getClassName());
        assertEquals(uuid, pref("UUID"));
        assertNotEquals(token, pref("TOKEN"));
        assertEquals(role, MyShareprefrence.getInstance().getIntValue("CUSTOM_TYPE"));

        // the main screen binds this device's push alias to the account and shows it signed in
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(mainScreen), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE);
        assertEquals(tag + "_" + uuid, push.getString("alias", null));
        assertEquals(Collections.singleton(tag), push.getStringSet("tags", null));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_doctor_name).getVisibility());
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.iv_login).getVisibility());
    }

    @Test
    public void doctorRegistersAndLogsIn() throws Exception {
        registerThenLogin(1, "com.ralbevan.doctor.MainDocActivity", "doctor");
    }

    @Test
    public void nurseRegistersAndLogsIn() throws Exception {
        registerThenLogin(2, "com.ralbevan.doctor.MainNurseActivity", "nurse");
    }

    @Test
    public void codeButtonCountsDownSixtySeconds() throws Exception {
        AccountSteps.chooseRole(1);
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        AccountSteps.askCode(register, AccountSteps.newPhone());
        TextView button = register.findViewById(R.id.btn_code);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("重新发送(59|60)S"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.getText().toString().matches("重新发送(29|30)S"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
