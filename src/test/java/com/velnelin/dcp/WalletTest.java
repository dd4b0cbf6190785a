package com.velnelin.dcp;

import static com.velnelin.dcp.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velnelin.dcp.activity.QuestionsActivity;
import com.velnelin.dcp.activity.TradeDetailActivity;
import com.velnelin.dcp.activity.WalletActivity;
import com.velnelin.dcp.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTest {

    /** A logged-in user who has uploaded this many distinct receipts (2.0 each). */
    private static String uploaded(int receipts) throws Exception {
        String token = loggedIn();
        for (int i = 0; i < receipts; i++) {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "r.png",
                    RequestBody.create(MediaType.parse("image/png"), UUID.randomUUID().toString())).build();
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "consumption/credential/upload")
                    .header("Planet-Access-Token", token).post(body).build()).execute().close();
        }
        return token;
    }

    private static WalletActivity wallet() {
        MineTest.mine().findViewById(R.id.mine_wallet).performClick();
        return next(WalletActivity.class);
    }

    private static String balance(WalletActivity wallet) {
        return text(wallet.findViewById(R.id.wallet_detail), R.id.widget_stv_left);
    }

    @Test
    public void walletWithdrawsOneOfFourAmounts() throws Exception {
        uploaded(25);
        WalletActivity wallet = wallet();
        waitFor("balance", () -> "50.0 ".equals(balance(wallet)));
        wallet.findViewById(R.id.wallet_wallets).performClick();
        assertEquals("钱包须知", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.widget_dialog_title));
        View commit = wallet.findViewById(R.id.wallet_commit);
        commit.performClick();
        waitForToast("请选择提现金额");
        CheckBox fifty = wallet.findViewById(R.id.wallet_fifty), hundred = wallet.findViewById(R.id.wallet_hundred);
        hundred.performClick();
        commit.performClick();
        waitForToast("余额不足，请重新选择提现金额");
        fifty.performClick();
        assertFalse(hundred.isChecked());
        commit.performClick();
        waitForToast("您的提现申请已经成功提交，请关注微信余额");
        waitFor("balance after", () -> "0.0 ".equals(balance(wallet)));
    }

    @Test
    public void walletShowsTheServersRefusal() throws Exception {
        SPUtils.put(app(), "isLogin", true);
        app().setToken("unknown");
        WalletActivity wallet = wallet();
        waitForToast("请先登录");
        assertEquals("0.00", balance(wallet));
        WalletActivity offline = whileServerDown(port -> {
            WalletActivity screen = wallet();
            waitFor("the failure's toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
            return screen;
        });
        assertEquals("0.00", balance(offline));
    }

    private static void showsLine(View row, JSONObject line, String amount) {
        assertEquals(amount, text(row, R.id.widget_stv_right));
        assertEquals(line.getString("remark"), text(row, R.id.widget_stv_left_top));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(line.getLongValue("insert_time"))),
                text(row, R.id.widget_stv_left_bottom));
    }

    @Test
    public void billShowsEveryLineSignedAndDatedNewestFirst() throws Exception {
        String token = uploaded(21);
        call("wallet/withdraw", JSON.parseObject("{}").fluentPut("amount", 1.5).fluentPut("app", "wechat"), token);
        JSONArray lines = call("wallet/log/bill", JSON.parseObject("{}").fluentPut("current", 1).fluentPut("size", 30), token)
                .getJSONObject("data").getJSONArray("records");
        TimeZone zone = TimeZone.getDefault();
        long hour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(new SimpleTimeZone((int) ((15 - hour + 36) % 24 - 12) * 3600000, "afternoon")); // 15:xx there now
        try {
            wallet().findViewById(R.id.wallet_bill).performClick();
            RecyclerView list = next(TradeDetailActivity.class).findViewById(R.id.trade_recyclerview);
            waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
            showsLine(list.getChildAt(0), lines.getJSONObject(0), "-1.5");
            VideosTest.scrollToEnd(list);
            waitFor("every line", () -> list.getAdapter().getItemCount() == 22);
            VideosTest.scrollToEnd(list);
            View last = list.getChildAt(list.getChildCount() - 1);
            assertEquals(21, list.getChildAdapterPosition(last));
            showsLine(last, lines.getJSONObject(21), "+2.0");
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void questionsOpenTheirAnswerSheets() throws Exception {
        loggedIn();
        wallet().findViewById(R.id.wallet_questions).performClick();
        RecyclerView list = next(QuestionsActivity.class).findViewById(R.id.question_recylerview);
        waitFor("questions", () -> list.getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            row.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            String title = text(sheet.getWindow().getDecorView(), R.id.question_bottom_title);
            assertTrue(title, title.startsWith(text(row, R.id.question_adapter_content)));
            assertFalse(text(sheet.getWindow().getDecorView(), R.id.question_bottom_content).trim().isEmpty());
            sheet.dismiss();
        }
    }
}
