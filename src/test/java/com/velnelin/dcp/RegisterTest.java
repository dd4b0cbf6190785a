/*
 * Runs registration and password reset end to end through the screens linked from LoginActivity,
 * using a test server that can report the SMS code it sent. Each flow types a phone, taps the code
 * link and waits for the countdown text, then fills the other fields and submits. Success is
 * checked by the screen finishing and by a direct password login call returning code 1. Failure is
 * checked by a toast or a log line while the screen stays open. To get a code that is surely
 * wrong, the tests take whichever of two fixed codes differs from the real one.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnelin.dcp.activity.LoginActivity;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.activity.PasswordActivity;
import com.velnelin.dcp.activity.RegisteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class RegisterTest extends AppTest {
    /**
     * Static, so every test in this class draws from one sequence and each registration gets a
     * number not used before in the run.
     */
    private static int phones;

    private static <T extends Activity> T fromLogin(int link, Class<T> screen) {
        // The login screen is built only to tap the link; next() then returns the screen the link
        // started.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(link).performClick();
        return next(screen);
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Types the phone, asks for the SMS code and waits for the countdown. */
    private static void smsCode(Activity activity, int phoneField, int codeLink, String phone) {
        type(activity, phoneField, phone);
        TextView link = activity.findViewById(codeLink);
        link.performClick();
        // The link text gains the countdown suffix only after the code request has been accepted,
        // so waiting for it orders the steps before the real code is read.
        waitFor("countdown", () -> link.getText().toString().endsWith("秒后获取验证码"));
    }

    private static RegisteActivity registration(String phone) {
        RegisteActivity activity = fromLogin(R.id.login_regist, RegisteActivity.class);
        smsCode(activity, R.id.reg_user, R.id.reg_yzmtxt, phone);
        type(activity, R.id.reg_password, "pass123");
        return activity;
    }

    private static String newPhone() {
        // Pre-increment starts at 1, so the first call gives 13711060001, an 11-digit number, and
        // the counter fits four digits up to 9999.
        return String.format("1371106%04d", ++phones);
    }

    @Test
    public void registerWithTheSmsCodeOpensMain() throws Exception {
        String phone = newPhone();
        RegisteActivity activity = registration(phone);
        // Phone, code request and password alone leave the register button disabled; it needs the
        // SMS code field too.
        assertFalse(activity.findViewById(R.id.reg_regbtn).isEnabled());
        type(activity, R.id.reg_yzm, server.smsCode(phone));
        activity.findViewById(R.id.reg_regbtn).performClick();
        waitFor("registration", activity::isFinishing);
        next(MainActivity.class);
        // Logging in with the new account confirms that the server stored it with the chosen
        // password.
        assertEquals(1, (int) call("user/login", new JSONObject().fluentPut("account", phone).fluentPut("password", "pass123")
                .fluentPut("type", "pwd"), "").getInteger("code"));
    }

    @Test
    public void malformedPhoneAndWrongSmsCodeAreRefused() {
        RegisteActivity form = fromLogin(R.id.login_regist, RegisteActivity.class);
        TextView link = form.findViewById(R.id.reg_yzmtxt);
        String before = link.getText().toString();
        // Ten digits, one short of a valid number, so the request is refused before any countdown
        // starts.
        type(form, R.id.reg_user, "1371106123");
        link.performClick();
        waitForToast("手机格式错误");
        assertEquals(before, link.getText().toString());

        String phone = newPhone();
        RegisteActivity activity = registration(phone);
        // Chooses whichever of the two fixed codes differs from the real one, so the submitted
        // code is always wrong.
        type(activity, R.id.reg_yzm, server.smsCode(phone).equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.reg_regbtn).performClick();
        // This refusal surfaces as a log line under the Reg tag, not as a toast, so the wait reads
        // the Robolectric log.
        waitFor("refusal", () -> ShadowLog.getLogsForTag("Reg").stream().anyMatch(l -> l.msg.equals("error 验证码错误或已失效")));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static PasswordActivity passwordReset(String phone) {
        PasswordActivity activity = fromLogin(R.id.login_forget, PasswordActivity.class);
        smsCode(activity, R.id.password_phone, R.id.password_yzmtxt, phone);
        type(activity, R.id.password_new, "new123");
        return activity;
    }

    private static int login(String phone, String password) throws Exception {
        return call("user/login", new JSONObject().fluentPut("account", phone).fluentPut("password", password)
                .fluentPut("type", "pwd"), "").getInteger("code");
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = registered("old123");
        PasswordActivity activity = passwordReset(phone);
        type(activity, R.id.password_yzm, server.smsCode(phone));
        activity.findViewById(R.id.password_btn).performClick();
        waitFor("reset", activity::isFinishing);
        // Both the finish and the toast are awaited, because the toast is shown as the screen
        // closes.
        waitForToast("密码已重置，请登录");
        assertEquals(1, login(phone, "new123"));
    }

    @Test
    public void passwordResetNeedsTheRightSmsCode() throws Exception {
        String phone = registered("old123");
        PasswordActivity empty = fromLogin(R.id.login_forget, PasswordActivity.class);
        // Submitting the untouched form must fail locally with the parameter toast.
        empty.findViewById(R.id.password_btn).performClick();
        waitForToast("参数错误，请检查");

        PasswordActivity activity = passwordReset(phone);
        type(activity, R.id.password_yzm, server.smsCode(phone).equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.password_btn).performClick();
        waitForToast("验证码错误或已失效");
        assertFalse(activity.isFinishing());
        // The old password still works, which shows a wrong code changed nothing on the server.
        assertEquals(1, login(phone, "old123"));
    }
}
