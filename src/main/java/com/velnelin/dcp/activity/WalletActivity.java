/*
 * Shows the wallet balance and submits withdrawals to WeChat. On start, MinePresenter fetches the
 * wallet info; showSuccess parses it and the handler shows the balance and stores it in userMoney.
 * Four checkboxes work as a single choice that sets withDraw to 50, 100, 150 or 200. The commit
 * button checks that amount against the balance before getCash posts it with OkHttp. Handler
 * messages drive the loading dialog, and a successful withdrawal fetches the wallet info again so
 * the balance refreshes.
 */
package com.velnelin.dcp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.Walletbean;
import com.velnelin.dcp.common.CommonDialog;
import com.velnelin.dcp.common.supertextview.SuperButton;
import com.velnelin.dcp.common.supertextview.SuperTextView;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.presenter.MinePresenter;
import com.velnelin.dcp.utils.TokenInterceptor;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.utils.toast.StateToast;
import com.velnelin.dcp.view.BaseView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WalletActivity extends BaseActivity implements View.OnClickListener, BaseView, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.wallet_wallets)
    AppCompatTextView walletWallets;
    @BindView(R.id.wallet_toolbar)
    AppCompatTextView walletToolbar;
    @BindView(R.id.wallet_fifty)
    AppCompatCheckBox walletFifty;
    @BindView(R.id.wallet_hundred)
    AppCompatCheckBox walletHundred;
    @BindView(R.id.wallet_hundred_fifty)
    AppCompatCheckBox walletHundredFifty;
    @BindView(R.id.wallet_other)
    AppCompatCheckBox walletOther;
    @BindView(R.id.wallet_detail)
    SuperTextView walletDetail;
    @BindView(R.id.wallet_bill)
    AppCompatTextView walletBill;
    @BindView(R.id.wallet_questions)
    AppCompatTextView walletQuestions;
    @BindView(R.id.wallet_commit)
    SuperButton walletCommit;
    private MinePresenter minePresenter;
    private Walletbean walletbean;
    /**
     * Stays 0 until the first wallet reply; a failed fetch shows 0.00 but leaves this value as it
     * was.
     */
    private double userMoney = 0;
    private LoadingDialog loadingDialog;
    /**
     * 0 means no box has been checked yet; the commit button rejects any amount of 0 or less.
     */
    private double withDraw = 0;
    /**
     * The order of the boxes fixes the amounts in onCheckedChanged: index 0 to 3 map to 50, 100,
     * 150 and 200.
     */
    private AppCompatCheckBox[] compatCheckBoxes = new AppCompatCheckBox[4];

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // walletbean is assigned in showSuccess before message 0 is sent; a reply
                    // without data shows 0.00 and keeps the previous userMoney.
                    if (walletbean.getData() != null) {
                        userMoney = walletbean.getData().getMoney();
                        walletDetail.setLeftString(userMoney+" ");

                    }
                    else {
                        walletDetail.setLeftString("0.00");
                    }
                    break;
                case 1:
                    StateToast.makeText(WalletActivity.this, "余额不足，请重新选择提现金额", Toast.LENGTH_LONG, 3);
                    break;
                case 2:
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    break;
                case 3:
                    if (loadingDialog != null) {
                        loadingDialog.loadSuccess();

                    }

                    break;
                case 4:
                    if (loadingDialog != null) {
                        loadingDialog.loadFailed();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        initView();
        addActivity(this);
    }

    private void initView() {
        StatusBarUtil.setLightMode(this);
        walletCommit.setOnClickListener(this);
        walletToolbar.setOnClickListener(this);
        walletBill.setOnClickListener(this);
        walletQuestions.setOnClickListener(this);
        walletWallets.setOnClickListener(this);
        minePresenter = new MinePresenter(this);
        minePresenter.getWalletInfo();
        compatCheckBoxes[0] = walletFifty;
        compatCheckBoxes[1] = walletHundred;
        compatCheckBoxes[2] = walletHundredFifty;
        compatCheckBoxes[3] = walletOther;
        compatCheckBoxes[0].setOnCheckedChangeListener(this);
        compatCheckBoxes[1].setOnCheckedChangeListener(this);
        compatCheckBoxes[2].setOnCheckedChangeListener(this);
        compatCheckBoxes[3].setOnCheckedChangeListener(this);

        loadingDialog = new LoadingDialog(this)
                .setLoadingText("支付中...")
                .setFailedText("提现失败")
                .setSuccessText("申请成功");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_toolbar:
                finish();
                break;
            case R.id.wallet_bill:
                startActivity(new Intent(this, TradeDetailActivity.class));
                break;
            case R.id.wallet_questions:
                startActivity(new Intent(this, QuestionsActivity.class));
                break;
            case R.id.wallet_commit:
                // With a balance of 120, picking 150 shows the not-enough toast, nothing picked
                // asks for an amount, and 100 calls getCash(100); an amount equal to the balance
                // is allowed.
                if (withDraw > userMoney) {
                    handler.sendEmptyMessage(1);
                } else {
                    if (withDraw <= 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("请选择提现金额", 3, WalletActivity.this);
                            }
                        });
                    }
                    else {
                        getCash(withDraw);
                    }
                }
                break;
            case R.id.wallet_wallets:
                showKnowns();
                break;


        }
    }


    @Override
    public void showSuccess(String data) {
        // Parsing happens on the caller's thread; the views change only when the handler runs
        // message 0.
        walletbean = JSON.parseObject(data, Walletbean.class);
        handler.sendEmptyMessage(0);
    }

    /**
     * For a JSON object its "msg" field is what the user sees; any other text, such as a failed
     * connection's message, is shown as it is.
     */
    @Override
    public void showFail(String data) {
        JSONObject jsonObject = JSON.isValid(data) ? JSON.parseObject(data) : new JSONObject().fluentPut("msg", data);
        showToast(jsonObject.getString("msg"), 3, WalletActivity.this);
        // The failure resets only the balance text, not userMoney.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                walletDetail.setLeftString("0.00");
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onDestroy() {
        // Drops messages that are still queued so that no view is updated after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void changedWithDraw(double withDraw) {
        this.withDraw = withDraw;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // withDraw is a double, so the button reads, for example, 100.0 rather than 100.
                walletCommit.setText("提现到微信 " + withDraw + "元");
            }
        });

    }


    public void getCash(double amount) {

        // The loading dialog opens before the request is built; every outcome below closes it
        // through message 3 or message 4.
        handler.sendEmptyMessage(2);
        // A new client is created for each withdrawal, with 60-second read and write timeouts and
        // the token interceptor adding auth.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();

        Map map = new HashMap();
        // The body is the JSON of this map, holding the amount and the fixed app value "wechat".
        map.put("amount", amount);
        map.put("app", "wechat");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder()
                .url(OkhttpInfo.APP_WITHDRAW)
                .post(body)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(4);
                showToast(e.getMessage(), 3, WalletActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string before it is checked for valid JSON.
                String data = response.body().string();
                if (JSON.isValid(data)) {
                    // Only code 1 counts as success, which also refreshes the balance; any other
                    // code shows the server's msg, and a body that is not JSON gets a generic
                    // error.
                    if (JSON.parseObject(data).getIntValue("code") == 1) {
                        handler.sendEmptyMessage(3);
                        showToast("您的提现申请已经成功提交，请关注微信余额", 1, WalletActivity.this);
                        minePresenter.getWalletInfo();
                    }
                    else {
                        handler.sendEmptyMessage(4);
                        showToast(JSON.parseObject(data).getString("msg"), 3, WalletActivity.this);
                    }
                } else {
                    handler.sendEmptyMessage(4);
                    showToast("请求数据错误", 3, WalletActivity.this);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The amount boxes act as a single choice: check the tapped one, uncheck the rest
        if (isChecked) {
            for (int i = 0; i < compatCheckBoxes.length; i++) {
                if (compatCheckBoxes[i].getText().toString().equals(buttonView.getText().toString())) {
                    compatCheckBoxes[i].setChecked(true);
                    switch (i) {
                        case 0:
                            changedWithDraw(50);
                            break;
                        case 1:
                            changedWithDraw(100);
                            break;
                        case 2:
                            changedWithDraw(150);
                            break;
                        case 3:
                            changedWithDraw(200);
                            break;
                    }
                } else {
                    compatCheckBoxes[i].setChecked(false);
                }
            }
        }

    }

    public void showKnowns() {

        // Shows the wallet notes; the right button only dismisses the dialog.
        final CommonDialog commonDialog = new CommonDialog(this, 0.5, 0.8, true, true);
        commonDialog.setTitleStr("钱包须知");
        commonDialog.setBtnRightStr("知道了");
        commonDialog.setTvContent("1.获取报销金渠道：全民报销APP平台可以通过上传消费凭证与观看精准推送广告获取报销金，此外临时活动分享红包也是获取报销金的一个途径。全民报销的报销金全部以人民币单位结算\n" +
                "2.报销金如何提取：全民报销平台的支付功能现阶段只接入微信支付平台，提取报销金通过微信转账形式到达用户微信账户上\n" +
                "3.支付周期：全民报销平台，正式提取金额最低额度为50元，最高为200元，达到额度可以随时发送提现请求，实时到账");
        commonDialog.doItListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialog != null){
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();

    }
}
