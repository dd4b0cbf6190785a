/*
 * Runs a two-step reset through LoginPresenter. A click on the code text checks the phone and asks
 * for an SMS code. The button sends the phone, the new password, the code and the session id. Both
 * requests answer through the same showSuccess and showFail, so isSMSCheck decides how each answer
 * is read. Toasts go through the NoLeakHandler, and the countdown on the code text starts only
 * after a successful code answer.
 */
package com.velnelin.dcp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.bean.SMSBean;
import com.velnelin.dcp.common.NoLeakHandler;
import com.velnelin.dcp.presenter.LoginPresenter;
import com.velnelin.dcp.utils.RegexUtils;
import com.velnelin.dcp.utils.TimeCount;
import com.velnelin.dcp.view.BaseView;

/**
 * Forgotten password: an SMS code for the phone, then the new password with that code.
 */
public class PasswordActivity extends BaseActivity implements BaseView {
    @BindView(R.id.password_toolbar)
    Toolbar passwordToolbar;
    @BindView(R.id.password_phone)
    TextInputEditText passwordPhone;
    @BindView(R.id.password_yzm)
    TextInputEditText passwordYzm;
    @BindView(R.id.password_yzmtxt)
    TextView passwordYzmtxt;
    @BindView(R.id.password_new)
    TextInputEditText passwordNew;
    private LoginPresenter loginPresenter;
    private NoLeakHandler handler;
    private TimeCount timeCount;
    /**
     * True while the pending request is the SMS code, false for the password reset.
     */
    private boolean isSMSCheck = true;
    /**
     * The SMS session id from the code answer; the reset is refused until it is set.
     */
    private String outid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        onToolbarSetting(passwordToolbar);
        onToolbarTitleInCentre("找回密码", passwordToolbar);
        passwordToolbar.setNavigationOnClickListener(v -> finish());
        // The countdown uses 60000 ms in total with 1000 ms ticks on the code text view. It is
        // built here but started only in showSuccess.
        timeCount = new TimeCount(60000, 1000, passwordYzmtxt);
        loginPresenter = new LoginPresenter(this);
        handler = new NoLeakHandler(this);
        addActivity(this);
    }

    @OnClick({R.id.password_yzmtxt, R.id.password_btn})
    public void onViewClicked(View view) {
        // The phone is read before the branch, because both requests need it.
        String phone = passwordPhone.getText().toString();
        if (view.getId() == R.id.password_yzmtxt) {
            if (RegexUtils.isMobileSimple(phone)) {
                // The flag is set before the request, so the answer is read as an SMS reply.
                isSMSCheck = true;
                loginPresenter.getSMS(phone);
            } else {
                showToast("手机格式错误", AppInfo.APP_TOAST_ERROR, handler);
            }
        } else {
            String code = passwordYzm.getText().toString();
            String password = passwordNew.getText().toString();
            // Empty fields are refused here, before any request is sent.
            if (outid == null || phone.isEmpty() || code.isEmpty() || password.isEmpty()) {
                showToast("参数错误，请检查", AppInfo.APP_TOAST_ERROR, handler);
            } else {
                // The flag switches only once the reset request is certain to go out, so its
                // answer is then read as a reset reply.
                isSMSCheck = false;
                loginPresenter.findPassword(phone, password, code, outid);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * Called on an OkHttp thread with a code-1 answer.
     */
    @Override
    public void showSuccess(String data) {
        // The parse path follows the flag as it is when the answer arrives, which means it follows
        // the latest click.
        if (isSMSCheck) {
            SMSBean smsBean = JSON.parseObject(data, SMSBean.class);
            // A code-1 answer whose success flag is false changes nothing and shows no toast.
            if (smsBean.isSuccess()) {
                outid = smsBean.getData();
                timeCount.start();
                showToast(getString(R.string.app_smsok), AppInfo.APP_TOAST_SUCCESS, handler);
            }
        } else {
            showToast("密码已重置，请登录", AppInfo.APP_TOAST_SUCCESS, handler);
            // finish goes through runOnUiThread because this callback runs on a network thread.
            runOnUiThread(this::finish);
        }
    }

    @Override
    public void showFail(String message) {
        showToast(message, AppInfo.APP_TOAST_ERROR, handler);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled first, so it is stopped before the screen is torn down.
        timeCount.cancel();
        removeActivity(this);
        // Drops toast messages still queued, so none of them reaches the handler after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
