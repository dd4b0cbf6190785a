/*
 * Binds a new phone number in two steps. Tapping the code text sends an SMS request for a valid
 * number, and the button submits the number, the code and the id from that SMS reply to
 * LoginPresenter.bindPhoneNumber. Both requests answer through the same showSuccess and showFail,
 * and the isGetSMS flag, set before each request, tells showSuccess which reply it holds. A
 * successful send starts a 60-second countdown on the code text. A successful bind returns the
 * number to the caller with APP_PHONE_RESET_RESCODE and closes the screen.
 */
package com.velnelin.dcp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.bean.SMSBean;
import com.velnelin.dcp.common.NoLeakHandler;
import com.velnelin.dcp.presenter.LoginPresenter;
import com.velnelin.dcp.utils.RegexUtils;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.view.BaseView;

public class PhoneResetActivity extends BaseActivity implements TextWatcher, View.OnClickListener, BaseView {

    @BindView(R.id.phone_toolbar)
    Toolbar phoneToolbar;
    @BindView(R.id.phone_phone)
    TextInputEditText phonePhone;
    @BindView(R.id.phone_yzm)
    TextInputEditText phoneYzm;
    @BindView(R.id.phone_yzmtxt)
    TextView phoneYzmtxt;
    @BindView(R.id.phone_btn)
    Button phoneBtn;
    private CountDownTimer timer;
    /**
     * This holds the data from the SMS reply. It stays null until a send succeeds, and checkAll
     * blocks submission while it is null.
     */
    private Object outid;
    private LoginPresenter presenter;
    /**
     * true means the request in flight is an SMS send. onClick sets it before each presenter call.
     */
    private boolean isGetSMS = true;
    private String phoneNumber = "";
    private String phoneCode = "";
    private LoadingDialog dialog;
    private NoLeakHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_reset);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        onToolbarSetting(phoneToolbar);
        phonePhone.addTextChangedListener(this);
        phoneYzm.addTextChangedListener(this);
        phoneYzmtxt.setOnClickListener(this);
        phoneBtn.setOnClickListener(this);
        presenter = new LoginPresenter(this);
        dialog = new LoadingDialog(this).setLoadingText("请稍等...").setFailedText("发送验证码失败");
        // The handler wraps this dialog, so showLoading and the result callbacks act on one
        // dialog.
        handler = new NoLeakHandler(this, dialog);
        phoneToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The countdown runs 60,000 ms in 1,000 ms ticks. The division truncates, so 42,700 ms
        // remaining shows as 42 seconds.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check guards against a tick arriving while the bound view field is
                // null.
                if (phoneYzmtxt != null) {
                    // Disabling the text on every tick keeps new SMS requests off for the whole
                    // countdown.
                    phoneYzmtxt.setClickable(false);
                    String time = millisUntilFinished / 1000 + "秒后获取验证码";
                    phoneYzmtxt.setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (phoneYzmtxt != null) {
                    phoneYzmtxt.setClickable(true);
                    phoneYzmtxt.setText("重新获取验证码");
                }
            }
        };
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!phonePhone.getText().toString().isEmpty() && !phoneYzm.getText().toString().isEmpty()) {
            phoneBtn.setEnabled(true);
            phoneBtn.setClickable(true);
        } else {
            phoneBtn.setEnabled(false);
            phoneBtn.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phone_yzmtxt) {
            isGetSMS = true;
            // The number must be non-empty and pass RegexUtils.isMobileNO. checkAll is called only
            // to copy the text into phoneNumber; its result is ignored.
            if (!phonePhone.getText().toString().isEmpty() && RegexUtils.isMobileNO(phonePhone.getText().toString())) {
                checkAll();
                presenter.getSMS(phoneNumber);
            } else {
                showToast("手机号码不能为空", AppInfo.APP_TOAST_ERROR, handler);
            }
        } else {
            // Any click that is not on the code text is treated as the submit button, the other
            // view given this listener.
            if (!checkAll()) {
                isGetSMS = false;
                // outid is non-null here because checkAll returned false.
                presenter.bindPhoneNumber(phoneNumber, phoneCode, outid.toString());
            } else {
                showToast("参数错误，请检查", AppInfo.APP_TOAST_ERROR, handler);
            }
        }
    }

    @Override
    public void showLoading() {
        if (dialog != null) {
            handler.sendEmptyMessage(AppInfo.APP_DIALOG_SHOW);
        } else showToast("错误参数", AppInfo.APP_TOAST_ERROR, handler);

    }

    @Override
    public void showSuccess(String result) {
        if (dialog != null && handler != null) {
            if (isGetSMS) {
                // The reply must parse as SMSBean. On success its data becomes outid and the timer
                // starts; starting it again on a later send restarts it from 60 seconds.
                SMSBean bean = JSON.parseObject(result, SMSBean.class);
                if (bean.isSuccess()) {
                    outid = bean.getData();
                    timer.start();
                    handler.sendEmptyMessage(AppInfo.APP_DIALOG_SUCCESS);
                    showToast(getString(R.string.app_smsok), AppInfo.APP_TOAST_SUCCESS, handler);
                } else {
                    handler.sendEmptyMessage(AppInfo.APP_DIALOG_FAIL);
                    showToast(getString(R.string.app_smsfail), AppInfo.APP_TOAST_ERROR, handler);
                }
            } else {
                handler.sendEmptyMessage(AppInfo.APP_DIALOG_SUCCESS);
                // The bound number goes back to the caller in the "phone" extra.
                Intent it = new Intent();
                it.putExtra("phone", phoneNumber);
                setResult(AppInfo.APP_PHONE_RESET_RESCODE, it);
                finish();
            }
        }

    }

    @Override
    public void showFail(String message) {
        // Failures of both request types share this path, whatever isGetSMS holds.
        showDialogSuccessOrFail(handler, false);
        showToast(message, AppInfo.APP_TOAST_ERROR, handler);
    }

    /**
     * Returns true when either field is empty or no SMS data has been received yet, and refreshes
     * phoneNumber and phoneCode.
     */
    public boolean checkAll() {
        phoneNumber = phonePhone.getText().toString();
        phoneCode = phoneYzm.getText().toString();
        return outid == null || phoneNumber.isEmpty() || phoneCode.isEmpty();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so it stops ticking once the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
