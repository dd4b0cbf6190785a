/*
 * Runs the login screen, with two ways in: phone and password through LoginPresenter.login, and
 * WeChat authorization, whose code arrives in onNewIntent and goes to loginWithAPI. The presenter
 * answers through showLoading, showSuccess and showFail. These send messages to a NoLeakHandler
 * that wraps the LoadingDialog, and success saves the token and profile, then opens MainActivity.
 * A text watcher keeps the login button enabled only while both fields hold text. The
 * forgot-password and register links open their own screens.
 */
package com.velnelin.dcp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.bean.LoginBean;
import com.velnelin.dcp.common.NoLeakHandler;
import com.velnelin.dcp.presenter.LoginPresenter;
import com.velnelin.dcp.utils.App;
import com.velnelin.dcp.utils.SPUtils;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.view.BaseView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class LoginActivity extends BaseActivity implements BaseView, TextWatcher, View.OnClickListener {


    @BindView(R.id.login_toolbar)
    Toolbar loginToolbar;
    @BindView(R.id.login_user)
    TextInputEditText loginUser;
    @BindView(R.id.login_pass)
    TextInputEditText loginPass;
    @BindView(R.id.login_forget)
    TextView loginForget;
    @BindView(R.id.login_regist)
    TextView loginRegist;
    @BindView(R.id.login_login)
    Button loginLogin;
    @BindView(R.id.login_wechat)
    AppCompatTextView loginWechat;
    @BindView(R.id.login_login_test)
    Button loginLoginTest;

    private NoLeakHandler handler;

    /**
     * Filled by checkUserPassword just before the login request; both start as empty strings.
     */
    private String userphone = "", userpassword = "";
    private LoginPresenter loginPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        onToolbarSetting(loginToolbar);
        onToolbarTitleInCentre(getResources().getString(R.string.app_login), loginToolbar);
        initCommonView();

        // The presenter is created after initCommonView. A callback that arrived before the
        // handler existed would fail, so the handler is set up first.
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra("code");
        // A missing "code" extra passes null to the presenter unchanged.
        loginPresenter.loginWithAPI(code, "wechat");
    }

    private void initCommonView() {
        loadingDialog = new LoadingDialog(this);
        loginUser.addTextChangedListener(this);
        loginPass.addTextChangedListener(this);

        // The texts are set before the handler is built on the same dialog.
        loadingDialog.setLoadingText("正在登录...").setFailedText("登录失败").setSuccessText("登录成功");
        handler = new NoLeakHandler(this, loadingDialog);

        loginToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void afterTextChanged(Editable s) {

        // Runs after every edit to either field, because the activity watches both. The button is
        // enabled only while both fields hold text: "a" and "" disables it, "a" and "b" enables
        // it.
        if (!loginUser.getText().toString().isEmpty() && !loginPass.getText().toString().isEmpty()) {
            loginLogin.setEnabled(true);
            loginLogin.setClickable(true);
        } else {
            loginLogin.setEnabled(false);
            loginLogin.setClickable(false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void showLoading() {

        // The dialog is shown by a handler message rather than called directly, the same as for
        // success and fail.
        handler.sendEmptyMessage(AppInfo.APP_DIALOG_SHOW);
    }

    @Override
    public void showSuccess(String message) {
        // data and userInfo must be present.
        LoginBean loginBean = JSON.parseObject(message, LoginBean.class);

        ((App) getApplication()).setToken(loginBean.getData().getPlanetAccessToken());
        SPUtils.put(this, "isLogin", true);
        SPUtils.put(this, "token", loginBean.getData().getPlanetAccessToken());
        // Password logins store loginType 1000, while the WeChat dialog stores
        // AppInfo.APP_TYPE_WECHAT. Unlike that path, no userId is saved here.
        SPUtils.put(this, "loginType", 1000);
        SPUtils.put(this, "user", loginBean.getData().getUserInfo().getNick());
        SPUtils.put(this, "avatar", loginBean.getData().getUserInfo().getAvatar());
        SPUtils.put(this, "sex", loginBean.getData().getUserInfo().getGender());
        // A null city or province is stored as a single space.
        SPUtils.put(this, "city", loginBean.getData().getUserInfo().getCity() == null ? " " : loginBean.getData().getUserInfo().getCity());
        SPUtils.put(this, "province", loginBean.getData().getUserInfo().getProvince() == null ? " " : loginBean.getData().getUserInfo().getProvince());

        handler.sendEmptyMessage(AppInfo.APP_DIALOG_SUCCESS);

        // On success MainActivity is opened and this screen is finished.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void showFail(String message) {

        handler.sendEmptyMessage(AppInfo.APP_DIALOG_FAIL);

        showToast("登录失败； " + message, AppInfo.APP_TOAST_ERROR, handler);
    }

    /**
     * Returns true when either field is empty, meaning the input is unusable, and false when both
     * hold text. It also copies both fields into userphone and userpassword as a side effect.
     */
    public boolean checkUserPassword() {
        userphone = loginUser.getText().toString();
        userpassword = loginPass.getText().toString();

        if (userphone.isEmpty() || userpassword.isEmpty()) return true;
        else return false;
    }

    @OnClick({R.id.login_forget, R.id.login_regist, R.id.login_login, R.id.login_wechat})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.login_forget:

                Intent intent2pass = new Intent(this, PasswordActivity.class);
                startActivity(intent2pass);

                break;

            case R.id.login_regist:

                Intent intent2regist = new Intent(this, RegisteActivity.class);
                startActivity(intent2regist);

                break;

            case R.id.login_login:

                // checkUserPassword must run before login, because it is what fills userphone and
                // userpassword.
                if (!checkUserPassword()) {

                    loginPresenter.login(userphone, userpassword);
                } else {

                    showToast("用户名和密码不能为空", AppInfo.APP_TOAST_ERROR, handler);
                }

                break;
            case R.id.login_wechat:
                wechatLogin();
                break;

        }
    }

    private void wechatLogin() {

        // Without the WeChat client installed, only an error toast is shown.
        if (App.iwxapi.isWXAppInstalled()) {
            Log.d("Net", " login to wechat");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Uses a different state tag from the dialog login screen's request.
            req.state = "diandi_wx_login_page";
            App.iwxapi.sendReq(req);

        } else {
            showToast("请先下载安装微信客户端 ", AppInfo.APP_TOAST_ERROR, handler);
        }
    }

    @Override
    protected void onDestroy() {

        // No null check is needed here, because initCommonView always creates loadingDialog during
        // onCreate.
        loadingDialog.close();
        // Unregisters this activity through BaseActivity before the superclass teardown.
        removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // When a child screen reports APP_LOGIN_RESULT, the result is passed upward, MainActivity
        // is opened and this screen closes; other result codes are ignored.
        if (resultCode == AppInfo.APP_LOGIN_RESULT) {
            setResult(AppInfo.APP_LOGIN_RESULT);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The test button opens MainActivity directly, without calling the presenter or storing any
     * login state.
     */
    @OnClick(R.id.login_login_test)
    public void onViewClicked() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {

    }
}
