/*
 * Hosts a dialog-styled login screen that signs the user in through WeChat and stores the
 * resulting session. The login button sends a WeChat authorization request. The authorization code
 * arrives later through onNewIntent and is handed to LoginPresenter, which calls back through the
 * BaseView methods. On success, showSuccess parses the reply, saves the token and profile into the
 * App instance and SPUtils, registers a push alias once, then returns APP_LOGIN_RESULT to the
 * caller. The NoLeakHandler is built around loadingDialog, and the show, success and fail messages
 * sent to it drive that dialog.
 */
package com.velnelin.dcp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.bean.LoginBean;
import com.velnelin.dcp.bean.ShareInfo;
import com.velnelin.dcp.common.NoLeakHandler;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.presenter.LoginPresenter;
import com.velnelin.dcp.utils.App;
import com.velnelin.dcp.utils.SPUtils;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.view.BaseView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Set;

public class DialogLoginActivity extends BaseActivity implements View.OnClickListener, BaseView {


    @BindView(R.id.dialog_activity_close)
    AppCompatImageView dialogActivityClose;
    @BindView(R.id.dialog_activity_login)
    AppCompatTextView dialogActivityLogin;
    @BindView(R.id.dialog_activity_policy)
    AppCompatTextView dialogActivityPolicy;

    /**
     * Receives the dialog messages sent by showLoading, showSuccess and showFail, and is drained
     * in onDestroy.
     */
    private NoLeakHandler handler;

    private LoginPresenter loginPresenter;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_login);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this);

        // The handler wraps loadingDialog, so the dialog must exist before the handler is built.
        handler = new NoLeakHandler(this, loadingDialog);
        loginPresenter = new LoginPresenter(this);

        // Show as a centered dialog at 70% of the screen width
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        // The window is 70% of the display width, truncated to an int: a 1080 px wide screen gives
        // 756 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);


        dialogActivityClose.setOnClickListener(this);
        dialogActivityLogin.setOnClickListener(this);

        String policy = getString(R.string.app_userpolicy);
        SpannableString spannableString = new SpannableString(policy);
        URLSpan urlSpan = new URLSpan(OkhttpInfo.APP_POLICY);
        // The link covers the text from the opening 《 up to but not including the closing 》,
        // because the span end is exclusive. Both brackets must be present in app_userpolicy: if
        // either is missing, indexOf returns -1 and setSpan throws.
        spannableString.setSpan(urlSpan, policy.indexOf("《"), policy.indexOf("》"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The LinkMovementMethod is what makes the URLSpan respond to taps; without it the link
        // text is shown but cannot be clicked.
        dialogActivityPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        dialogActivityPolicy.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_activity_close:
                finish();
                break;
            case R.id.dialog_activity_login:
                wechatLogin();
                break;
        }
    }

    private void wechatLogin() {
        // The request is only sent when the WeChat client is installed; otherwise an error toast
        // is shown and nothing is sent.
        if (App.iwxapi.isWXAppInstalled()) {

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // This state tag differs from the one LoginActivity sends, which lets the two login
            // entry points be told apart.
            req.state = "diandi_wx_login";
            App.iwxapi.sendReq(req);
        } else showToast("请先下载安装微信客户端 ", AppInfo.APP_TOAST_ERROR, handler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Expects the authorization code in the "code" extra; a missing extra passes null straight
        // through to the presenter.
        String code = intent.getStringExtra("code");
        loginPresenter.loginWithAPI(code, "wechat");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // A nested screen that finishes with APP_LOGIN_RESULT is passed on to this activity's own
        // caller, and then this dialog closes; any other result code is ignored.
        if (resultCode == AppInfo.APP_LOGIN_RESULT) {
            setResult(AppInfo.APP_LOGIN_RESULT);
            finish();
        }
    }

    @Override
    public void showLoading() {

        handler.sendEmptyMessage(AppInfo.APP_DIALOG_SHOW);
    }

    @Override
    public void showSuccess(String message) {
        // Assumes getData() and getUserInfo() are non-null; a reply without them throws a
        // NullPointerException here or below.
        LoginBean weChatBean = JSON.parseObject(message, LoginBean.class);

        // Share data is stored only when both the envelope and its order are present.
        if (weChatBean.getData().getShareEnvelope() != null && weChatBean.getData().getShareEnvelope().getEnvelopeOrder() != null) {
            LoginBean.DataBean.ShareEnvelopeBean.EnvelopeOrderBean envelopeOrder = weChatBean.getData().getShareEnvelope().getEnvelopeOrder();

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setMoney(envelopeOrder.getMoney());
            shareInfo.setId(envelopeOrder.getId());
            shareInfo.setToken(weChatBean.getData().getPlanetAccessToken());
            // Saves with the condition "token = ?" bound to the access token, so the record is
            // keyed by the current session token.
            shareInfo.saveOrUpdateAsync("token = ?", weChatBean.getData().getPlanetAccessToken());
            SPUtils.put(this, "shareID", envelopeOrder.getId());
        }
        ((App) getApplication()).setToken(weChatBean.getData().getPlanetAccessToken());
        SPUtils.put(this, "isLogin", true);
        SPUtils.put(this, "token", weChatBean.getData().getPlanetAccessToken());
        SPUtils.put(this, "userId", weChatBean.getData().getUserInfo().getId());
        SPUtils.put(this, "loginType", AppInfo.APP_TYPE_WECHAT);
        SPUtils.put(this, "user", weChatBean.getData().getUserInfo().getNick());
        SPUtils.put(this, "avatar", weChatBean.getData().getUserInfo().getAvatar());
        SPUtils.put(this, "sex", weChatBean.getData().getUserInfo().getGender());
        // A null city or province is stored as a single space rather than null.
        SPUtils.put(this, "city", weChatBean.getData().getUserInfo().getCity() == null ? " " : weChatBean.getData().getUserInfo().getCity());
        SPUtils.put(this, "province", weChatBean.getData().getUserInfo().getProvince() == null ? " " : weChatBean.getData().getUserInfo().getProvince());
        // The push alias is set only once. isalias becomes true only when JPush reports code 0, so
        // a failed registration is retried on the next successful login.
        boolean isalias = (boolean) SPUtils.get(this, "isalias", false);
        if (!isalias) {
            JPushInterface.setAlias(this, weChatBean.getData().getUserInfo().getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    Log.d("Net", " result " + alias + " code " + responseCode);
                    if (responseCode == 0) {
                        SPUtils.put(DialogLoginActivity.this, "isalias", true);
                    }
                }
            });
        }


        // The success message is sent before finish, and the handler's pending messages are
        // removed in onDestroy.
        handler.sendEmptyMessage(AppInfo.APP_DIALOG_SUCCESS);
        setResult(AppInfo.APP_LOGIN_RESULT);
        finish();

    }

    @Override
    public void showFail(String message) {

        handler.sendEmptyMessage(AppInfo.APP_DIALOG_FAIL);
        showToast("登录失败； " + message, AppInfo.APP_TOAST_ERROR, handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null) loadingDialog.close();
        // Dropping pending messages keeps the handler from touching the dialog after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
