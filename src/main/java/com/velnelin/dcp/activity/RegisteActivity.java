/*
 * Sign-up screen that collects a phone number, password and SMS code, asks LoginPresenter for a
 * code, then registers. Both requests answer through showSuccess or showFail. The isSMSCheck flag
 * records which request was last sent, so the reply is parsed as SMSBean or RegistBean. The id
 * returned with a sent code is kept in outid and must exist before registering. A TextWatcher on
 * all three fields enables the register button only when none is empty, and a 60-second TimeCount
 * drives the code button's countdown.
 */
package com.velnelin.dcp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputEditText;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.bean.RegistBean;
import com.velnelin.dcp.bean.SMSBean;
import com.velnelin.dcp.common.NoLeakHandler;
import com.velnelin.dcp.presenter.LoginPresenter;
import com.velnelin.dcp.utils.RegexUtils;
import com.velnelin.dcp.utils.TimeCount;
import com.velnelin.dcp.view.BaseView;

/**
 * @Description: 注册页面
 */
public class RegisteActivity extends BaseActivity implements BaseView, TextWatcher, View.OnClickListener {
    @BindView(R.id.reg_toolbar)
    Toolbar regToolbar;
    @BindView(R.id.reg_user)
    TextInputEditText regUser;
    @BindView(R.id.reg_password)
    TextInputEditText regPassword;
    @BindView(R.id.reg_yzm)
    TextInputEditText regYzm;
    @BindView(R.id.reg_yzmtxt)
    TextView regYzmtxt;
    @BindView(R.id.reg_regbtn)
    Button regRegbtn;
    @BindView(R.id.rg_cl)
    LinearLayout rgCl;
    @BindView(R.id.reg_underline)
    TextView regUnderline;
    private LoginPresenter loginPresenter;
    /**
     * Set right before each request: true for code requests, false for registration. showSuccess
     * and showFail read it to tell which request replied.
     */
    private boolean isSMSCheck = true;
    private TimeCount timeCount;
    private NoLeakHandler handler;
    /**
     * Holds the data field of a successful SMS reply. It stays null until then, which keeps
     * checkAll reporting an error.
     */
    private Object outid;
    private String userphone = "";
    private String userpassword = "";
    private String code = "";
    SpannableString spannableString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
        ButterKnife.bind(this);
        onToolbarSetting(regToolbar);
        onToolbarTitleInCentre("注册", regToolbar);
        setUserPolicy();
        initComView();
        addActivity(this);

    }

    private void initComView() {
        regPassword.addTextChangedListener(this);
        regUser.addTextChangedListener(this);
        regYzm.addTextChangedListener(this);
        // 60000 ms in total with 1000 ms ticks; it is started only after a code is sent
        // successfully.
        timeCount = new TimeCount(60000, 1000, regYzmtxt);// 构造CountDownTimer对象
        loginPresenter = new LoginPresenter(this);
        handler = new NoLeakHandler(this);
        regToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setUserPolicy() {
        String text = getString(R.string.app_userpolicy);
        spannableString = new SpannableString(text);//需要点击的文本
        // The link span runs from the first occurrence of 用 to the end of the policy string. If
        // that character is absent, indexOf returns -1 and setSpan throws.
        spannableString.setSpan(new URLSpan("http://www.baidu.com"), text.indexOf("用"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为字符串设置超文本样式
        regUnderline.setText(spannableString);//将文本设置到点击的TextView组件中
        // Without LinkMovementMethod the span is drawn, but taps on it do nothing.
        regUnderline.setMovementMethod(LinkMovementMethod.getInstance());//将此方法设置到需要点击的TextView组件中
    }

    @OnClick({R.id.reg_regbtn, R.id.reg_yzmtxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reg_regbtn:
                isSMSCheck = false;
                // checkAll returns true when anything is missing, so registration runs only on
                // false. That also guarantees outid is non-null for toString.
                if (!checkAll())
                    loginPresenter.registe(userphone, userpassword, code, outid.toString());
                else
                    showToast("参数错误，请检查", AppInfo.APP_TOAST_ERROR, handler);
                break;
            case R.id.reg_yzmtxt:
                // Called for its side effect of copying the field texts into userphone,
                // userpassword and code; the result is ignored.
                checkAll();
                isSMSCheck = true;
                Log.d("Registe", "info " + regUser.getText().toString());
                // The phone number is checked before asking for a code; an invalid one only shows
                // a toast.
                if (RegexUtils.isMobileSimple(regUser.getText().toString())) {
                    loginPresenter.getSMS(regUser.getText().toString());
                } else {
                    showToast("手机格式错误", AppInfo.APP_TOAST_ERROR, handler);
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showSuccess(String data) {
        if (isSMSCheck) { // 验证码请求通过
            // The reply is parsed as JSON, and isSuccess decides whether the code id is stored and
            // the countdown begins.
            SMSBean smsBean = JSON.parseObject(data, SMSBean.class);
            if (smsBean.isSuccess()) // 验证码发送成功
            {
                outid = smsBean.getData();
                timeCount.start(); // 开始验证码倒计时
                showToast(getString(R.string.app_smsok), AppInfo.APP_TOAST_SUCCESS, handler);
            } else { // 验证码发送失败

                Log.d("Reg", "error " + data);
            }
            showToast(data, AppInfo.APP_TOAST_ERROR, handler);
        } else {
            // On a successful registration, MainActivity opens and this screen finishes; a failed
            // one shows nothing.
            RegistBean registBean = JSON.parseObject(data, RegistBean.class);
            if (registBean.isSuccess()) // 注册成功
            {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }

    }

    @Override
    public void showFail(String errorMsg) {
        Log.d("Reg", "error " + errorMsg);
        // A failed register request is only logged.
        if (isSMSCheck) showToast("验证码发送失败", AppInfo.APP_TOAST_ERROR, handler);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after any of the three watched fields changes. For example, clearing the code field
        // disables the button again.
        if ((!regUser.getText().toString().isEmpty() && !regPassword.getText().toString().isEmpty() &&
                !regYzm.getText().toString().isEmpty())) {
            regRegbtn.setEnabled(true);
            regRegbtn.setClickable(true);
        }
        else
            {
            regRegbtn.setEnabled(false);
            regRegbtn.setClickable(false);
        }
    }

    public boolean checkAll() {
        userphone = regUser.getText().toString();
        userpassword = regPassword.getText().toString();
        code = regYzm.getText().toString();
        // For example, all three fields filled but no code requested yet gives true, because outid
        // is still null.
        return outid == null || userphone.isEmpty() || userpassword.isEmpty() || code.isEmpty();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the code TextView after destroy;
        // pending handler messages are removed for the same reason.
        timeCount.cancel();
        removeActivity(this);
        handler.removeCallbacksAndMessages(null);
    }
}
