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
import com.velnelin.dcp.utils.App;
import com.velnelin.dcp.utils.SPUtils;
import com.velnelin.dcp.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    private static ActivityController<DialogLoginActivity> dialog() {
        return Robolectric.buildActivity(DialogLoginActivity.class).setup();
    }

    /** WeChat's auth code, passed on by WXEntryActivity to the open DialogLoginActivity. */
    private static DialogLoginActivity authorise(ActivityController<DialogLoginActivity> dialog, String code) {
        wechatAnswers(auth(BaseResp.ErrCode.ERR_OK, code));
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
    public void wechatLoginStoresTheUserKeepsTheShareAndReturns10093() throws Exception {
        String phone = registered("pw");
        String sharer = call("user/login", new JSONObject().fluentPut("account", phone).fluentPut("password", "pw")
                .fluentPut("type", "pwd"), "").getJSONObject("data").getString("planetAccessToken");
        String sn = call("video/play/1", new JSONObject(), sharer).getJSONObject("data").getJSONObject("envelopeOrder").getString("recordSn");
        assertEquals(1, (int) call("envelope/open", new JSONObject().fluentPut("envelopeId", sn), sharer).getInteger("code"));
        assertEquals(1, (int) call("envelope/share", new JSONObject().fluentPut("sn", sn), sharer).getInteger("code"));

        ActivityController<DialogLoginActivity> dialog = dialog();
        dialog.get().findViewById(R.id.dialog_activity_login).performClick();
        waitForToast("请先下载安装微信客户端 ");
        assertFalse(dialog.get().isFinishing());

        Activity login = authorise(dialog, "wx-share-" + sn);
        waitFor("wechat login", login::isFinishing);
        assertEquals(10093, shadowOf(login).getResultCode());
        String token = (String) SPUtils.get(app(), "token", "");
        assertNotEquals(sharer, token);
        assertEquals(token, app().getToken());
        assertEquals(true, SPUtils.get(app(), "isLogin", false));
        assertTrue(((String) SPUtils.get(app(), "user", "")).startsWith("微信用户"));
        assertEquals(true, SPUtils.get(app(), "isalias", false));
        waitFor("share kept", () -> shareRow(token) != null);
        assertEquals(SPUtils.get(app(), "shareID", "") + " 0.5", shareRow(token));
    }

    @Test
    public void cancelledOrRefusedWechatLoginOpensNothing() {
        wechatAnswers(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        waitForToast("取消了微信登录");
        assertNull(shadowOf(app()).getNextStartedActivity());

        Activity dialog = authorise(dialog(), "");
        waitForToast("登录失败； 微信授权码为空");
        assertFalse(dialog.isFinishing());
        assertEquals(false, SPUtils.get(app(), "isLogin", false));
    }

    @Test
    public void shareResultToastsAndOpensGoodsWhenShared() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wechatAnswers(resp);
        waitForToast("分享成功");
        assertNull(shadowOf(app()).getNextStartedActivity());

        App.isShared = true;
        wechatAnswers(resp);
        next(GoodsActivity.class);

        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wechatAnswers(resp);
        waitForToast("取消了微信分享");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
