/*
 * Exercises the settings screen and the screens it opens: changing the password, binding a new
 * phone, sending feedback, and the policy and rules pages. Each test starts its own
 * SettingActivity and drives the target screen's fields directly. Server state is checked through
 * password login calls or the test server's stored lists. Phone binding is started for result, so
 * the test builds the bind screen from the exact intent that settings requested and later hands
 * that screen's result back to settings itself, closing the round trip by hand.
 */
package com.velnelin.dcp;

import static com.velnelin.dcp.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnelin.dcp.activity.FeedbackActivity;
import com.velnelin.dcp.activity.PasswordSettingActivity;
import com.velnelin.dcp.activity.PhoneResetActivity;
import com.velnelin.dcp.activity.PolicyActivity;
import com.velnelin.dcp.activity.RulesActivity;
import com.velnelin.dcp.activity.SettingActivity;
import com.velnelin.dcp.bean.AppInfo;

import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Returns the whole login response, so callers can read either the result code or the access
     * token in data.
     */
    private static JSONObject login(String phone, String password) throws Exception {
        return call("user/login", JSON.parseObject("{}").fluentPut("account", phone).fluentPut("password", password)
                .fluentPut("type", "pwd"), "");
    }

    @Test
    public void changePasswordRefusesAMismatchAndClosesOnSuccess() throws Exception {
        String phone = registered("old123");
        // The token comes from a real login instead of loggedIn(), so this phone and password are
        // the ones being changed.
        app().setToken(login(phone, "old123").getJSONObject("data").getString("planetAccessToken"));
        SettingActivity settings = settings();
        settings.findViewById(R.id.setting_password).performClick();
        PasswordSettingActivity screen = next(PasswordSettingActivity.class);
        type(screen, R.id.pass_old, "old123");
        type(screen, R.id.pass_new, "new456");
        // The confirmation differs from the new password by one character, which must be caught
        // before any request is sent.
        type(screen, R.id.pass_again, "new457");
        screen.findViewById(R.id.pass_btn).performClick();
        waitForToast("两次输入的新密码不一致");
        type(screen, R.id.pass_old, "wrong");
        // The new field still holds new456 from above, so the pair now matches and only the wrong
        // old password fails.
        type(screen, R.id.pass_again, "new456");
        screen.findViewById(R.id.pass_btn).performClick();
        waitForToast("修改密码失败！");
        assertFalse(screen.isFinishing());
        type(screen, R.id.pass_old, "old123");
        screen.findViewById(R.id.pass_btn).performClick();
        waitFor("password changed", screen::isFinishing);
        // Code 1 from a login with new456 shows that the server applied the change.
        assertEquals(1, login(phone, "new456").getIntValue("code"));
    }

    @Test
    public void bindPhoneRefusesAWrongCodeAndSendsTheNewPhoneBackToSettings() throws Exception {
        loggedIn();
        // The last seven digits of nanoTime fill the number, so 1234567 gives 13701234567, an
        // 11-digit number that differs from run to run.
        String phone = String.format("1370%07d", System.nanoTime() % 10000000);
        SettingActivity settings = settings();
        settings.findViewById(R.id.setting_phone).performClick();
        IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AppInfo.APP_PHONE_RESET_REQCODE, asked.requestCode);
        PhoneResetActivity screen = Robolectric.buildActivity(PhoneResetActivity.class, asked.intent).setup().get();
        // Three digits are refused when the code is requested.
        type(screen, R.id.phone_phone, "123");
        screen.findViewById(R.id.phone_yzmtxt).performClick();
        waitForToast("手机号码不能为空");
        type(screen, R.id.phone_phone, phone);
        type(screen, R.id.phone_yzm, "123456");
        screen.findViewById(R.id.phone_btn).performClick();
        // Submitting a code before any was requested for this number fails with the parameter
        // toast.
        waitForToast("参数错误，请检查");
        screen.findViewById(R.id.phone_yzmtxt).performClick();
        waitForToast(screen.getString(R.string.app_smsok));
        String code = server.smsCode(phone);
        type(screen, R.id.phone_yzm, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.phone_btn).performClick();
        waitForToast("验证码错误或已失效");
        // Two seconds are run on the main looper so that the progress dialog shown for the failed
        // submit can close before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        type(screen, R.id.phone_yzm, code);
        screen.findViewById(R.id.phone_btn).performClick();
        waitFor("bound", screen::isFinishing);
        // Logging in under the new number with password secret1 succeeds, which relies on the
        // account that loggedIn() made having that password and now being known by the new phone.
        assertEquals(1, login(phone, "secret1").getIntValue("code"));
        // Robolectric does not deliver results between activities, so the bind screen's result
        // code and intent are handed to settings by hand.
        shadowOf(settings).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(phone, text(settings.findViewById(R.id.setting_phone), R.id.widget_stv_right));
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsIt() {
        settings().findViewById(R.id.setting_feedback).performClick();
        FeedbackActivity screen = next(FeedbackActivity.class);
        screen.findViewById(R.id.feed_commit).performClick();
        waitForToast("请输入意见内容");
        // A random suffix makes this run's entry unique among the feedback the server has stored.
        String idea = "多一些视频 " + UUID.randomUUID();
        type(screen, R.id.feed_suggestion, idea);
        screen.findViewById(R.id.feed_commit).performClick();
        waitFor("feedback stored", () -> server.feedbacks().contains(idea));
    }

    @Test
    public void policyAndRulesOpenFromSettings() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.setting_policy).performClick();
        next(PolicyActivity.class);
        settings.findViewById(R.id.setting_rules).performClick();
        RulesActivity rules = next(RulesActivity.class);
        // The rules page closes itself from its own close control.
        rules.findViewById(R.id.rule_close).performClick();
        assertTrue(rules.isFinishing());
    }
}
