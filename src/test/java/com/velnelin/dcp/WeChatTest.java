package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.velnelin.dcp.activity.DialogLoginActivity;
import com.velnelin.dcp.activity.GoodsActivity;
import com.velnelin.dcp.activity.LoginActivity;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.utils.App;
import com.velnelin.dcp.utils.SPUtils;
import com.velnelin.dcp.wxapi.WXEntryActivity;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WeChatTest extends AppTest {

    @After
    public void notShared() {
        App.isShared = false;
    }

    /** WXEntryActivity as WeChat opens it, given the response; checks that it closes. */
    private static void wechatAnswers(BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    /** WeChat's answer to an auth request: it carries back the request's state. */
    private static SendAuth.Resp auth(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        return resp;
    }

    private static ActivityController<DialogLoginActivity> dialog() {
        return Robolectric.buildActivity(DialogLoginActivity.class).setup();
    }

    /** WeChat's auth code, passed on by WXEntryActivity to the open DialogLoginActivity. */
    private static DialogLoginActivity authorise(ActivityController<DialogLoginActivity> dialog, String code) {
        wechatAnswers(auth(BaseResp.ErrCode.ERR_OK, code, "diandi_wx_login"));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(DialogLoginActivity.class.getName(), intent.getComponent().getClassName());
        return dialog.newIntent(intent).get();
    }

    private static String shareRow(String token) {
        try (Cursor c = LitePal.getDatabase().rawQuery("SELECT id, money FROM ShareInfo WHERE token = ?", new String[]{token})) {
            return c.moveToFirst() ? c.getString(0) + " " + c.getDouble(1) : null;
        } catch (SQLiteException noTableYet) {
            return null;
        }
    }

    @Test
    public void wechatLoginFromTheLoginScreenStoresTheUserAndOpensMain() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.login_wechat).performClick();
        waitForToast("请先下载安装微信客户端 ");
        wechatAnswers(auth(BaseResp.ErrCode.ERR_OK, "wx-login-" + UUID.randomUUID(), "diandi_wx_login_page"));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        login.newIntent(intent);
        waitFor("wechat login", login.get()::isFinishing);
        MainActivity main = next(MainActivity.class);
        assertEquals(true, SPUtils.get(app(), "isLogin", false));
        assertEquals(SPUtils.get(app(), "token", ""), app().getToken());
        String name = (String) SPUtils.get(app(), "user", "");
        assertTrue(name.startsWith("微信用户"));
        main.findViewById(R.id.main_tab_mine).performClick();
        assertEquals(name, MineTest.text(main.findViewById(R.id.mine_name), R.id.widget_stv_left));
    }

    @Test
    public void theRedPacketsInviteSharesItOpensGoodsAndTheNextWechatUserKeepsIt() throws Exception {
        String sharer = loggedIn();
        MainActivity main = VideoDetailTest.home();
        VideoDetailTest.play(main);
        VideoDetailTest.toTheEnd();
        VideoDetailTest.redPacketShows("0.5元");
        ShadowDialog.getLatestDialog().findViewById(R.id.rotate_invite).performClick();
        waitFor("shared", App::isIsShared);
        assertEquals(1, call("envelope/shareRedEnvelopes", new JSONObject(), sharer).getJSONObject("data").getIntValue("waiting"));
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wechatAnswers(resp);
        waitForToast("分享成功");
        next(GoodsActivity.class);

        ActivityController<DialogLoginActivity> dialog = dialog();
        dialog.get().findViewById(R.id.dialog_activity_login).performClick();
        waitForToast("请先下载安装微信客户端 ");
        assertFalse(dialog.get().isFinishing());

        Activity login = authorise(dialog, "wx-invited-" + sharer);
        waitFor("wechat login", login::isFinishing);
        assertEquals(AppInfo.APP_LOGIN_RESULT, shadowOf(login).getResultCode());
        String token = (String) SPUtils.get(app(), "token", "");
        assertNotEquals(sharer, token);
        assertEquals(token, app().getToken());
        assertEquals(true, SPUtils.get(app(), "isLogin", false));
        assertTrue(((String) SPUtils.get(app(), "user", "")).startsWith("微信用户"));
        assertEquals(true, SPUtils.get(app(), "isalias", false));
        waitFor("share kept", () -> shareRow(token) != null);
        assertEquals(SPUtils.get(app(), "shareID", "") + " 0.5", shareRow(token));
        assertEquals(1, call("envelope/shareRedEnvelopes", new JSONObject(), sharer).getJSONObject("data").getIntValue("received"));
    }

    @Test
    public void cancelledOrRefusedWechatLoginOpensNothing() {
        wechatAnswers(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null, "diandi_wx_login"));
        waitForToast("取消了微信登录");
        assertNull(shadowOf(app()).getNextStartedActivity());

        Activity dialog = authorise(dialog(), "");
        waitForToast("登录失败； 微信授权码为空");
        assertFalse(dialog.isFinishing());
        assertEquals(false, SPUtils.get(app(), "isLogin", false));
    }

    @Test
    public void aShareResultOpensNothingUnlessTheAppShared() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wechatAnswers(resp);
        waitForToast("分享成功");
        assertNull(shadowOf(app()).getNextStartedActivity());

        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wechatAnswers(resp);
        waitForToast("取消了微信分享");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
