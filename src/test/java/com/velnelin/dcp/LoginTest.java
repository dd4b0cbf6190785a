/*
 * Drives the login screen under Robolectric and checks what each path leaves in SharedPreferences
 * and on the application object. The login helper fills the phone and then the password, checking
 * that the login button turns on only once both are filled, and then taps it. A right password
 * must store a token that matches app().getToken(), set isLogin and store a display name. A wrong
 * one must leave isLogin false and the screen open. The skip link opens MainActivity with no
 * credentials at all.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.velnelin.dcp.activity.LoginActivity;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = activity.findViewById(R.id.login_login);
        ((EditText) activity.findViewById(R.id.login_user)).setText(phone);
        // With only the phone filled in, the button must still be disabled; the next assertion
        // shows the password is what enables it.
        assertFalse(button.isEnabled());
        ((EditText) activity.findViewById(R.id.login_pass)).setText(password);
        assertTrue(button.isEnabled());
        button.performClick();
        return activity;
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensMain() throws Exception {
        String phone = registered("pass123");
        LoginActivity activity = login(phone, "pass123");
        // The screen finishes only after the login call returns, so the wait has to come before
        // the started activity and the stored values are checked.
        waitFor("login", activity::isFinishing);
        next(MainActivity.class);
        String token = (String) SPUtils.get(app(), "token", "");
        assertFalse(token.isEmpty());
        assertEquals(token, app().getToken());
        assertEquals(true, SPUtils.get(app(), "isLogin", false));
        // The stored name is the prefix plus the phone from index 7 on; for an 11-digit number
        // such as 13711060001 this keeps the last four digits, 0001.
        assertEquals("用户" + phone.substring(7), SPUtils.get(app(), "user", ""));
    }

    @Test
    public void wrongPasswordShowsTheFailure() throws Exception {
        LoginActivity activity = login(registered("pass123"), "wrong");
        waitForToast("登录失败； 账号或密码错误");
        assertFalse(activity.isFinishing());
        assertEquals(false, SPUtils.get(app(), "isLogin", false));
    }

    @Test
    public void skipOpensMainWithoutLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_login_test).performClick();
        next(MainActivity.class);
        assertTrue(activity.isFinishing());
    }
}
