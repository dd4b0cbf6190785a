/*
 * Lets the user change their password. One TextWatcher on all three fields enables the submit
 * button only while every field has text. A click re-reads the fields through checkAll, compares
 * the two new entries and asks LoginPresenter to reset the password. The presenter answers through
 * showLoading, showSuccess and showFail, which drive the loading dialog and toasts through a
 * NoLeakHandler built around that dialog. The screen registers itself with addActivity on create
 * and removes itself with removeActivity on destroy.
 */
package com.velnelin.dcp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;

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
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.view.BaseView;

public class PasswordSettingActivity extends BaseActivity implements TextWatcher, BaseView {

    @BindView(R.id.pass_toolbar)
    Toolbar passToolbar;
    @BindView(R.id.pass_old)
    TextInputEditText passOld;
    @BindView(R.id.pass_new)
    TextInputEditText passNew;
    @BindView(R.id.pass_again)
    TextInputEditText passAgain;
    @BindView(R.id.pass_btn)
    Button passBtn;
    private LoginPresenter presenter;
    /**
     * These three snapshots of the field texts are refreshed only by checkAll, and onViewClicked
     * reads them right after calling it.
     */
    private String oldpassword = "";
    private String newpassword = "";
    private String againpassword = "";
    private LoadingDialog loadingDialog;
    /**
     * This handler is passed to showToast and showDialogSuccessOrFail and wraps loadingDialog, so
     * it has to be created after the dialog.
     */
    private NoLeakHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        ButterKnife.bind(this);
        initView();
        addActivity(this);
    }

    private void initView() {
        onToolbarSetting(passToolbar);
        loadingDialog = new LoadingDialog(this);
        // The handler is built around loadingDialog, which is why the dialog is created on the
        // line before it.
        handler = new NoLeakHandler(this, loadingDialog);
        presenter = new LoginPresenter(this);
        // One watcher serves all three fields, and afterTextChanged re-checks every field
        // whichever one changed.
        passOld.addTextChangedListener(this);
        passNew.addTextChangedListener(this);
        passAgain.addTextChangedListener(this);
        passToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.pass_btn)
    public void onViewClicked() {
        // checkAll returns true when any field is empty, so this branch runs only when all three
        // are filled; the call also captures the texts compared below.
        if (!checkAll()) {
            // The match is exact and untrimmed, so "abc1" against "abc1 " counts as a mismatch.
            if (newpassword.equals(againpassword)) {
                presenter.resetPassword(oldpassword, newpassword);
            } else {
                showToast("两次输入的新密码不一致", AppInfo.APP_TOAST_ERROR, handler);
            }

        } else {
            showToast("新密码或旧密码不能为空", AppInfo.APP_TOAST_ERROR, handler);
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {
        if (!passOld.getText().toString().isEmpty() && !passNew.getText().toString().isEmpty() && !passAgain.getText().toString().isEmpty()) {
            Log.d("Net", " changed");
            // Both clickable and enabled are switched together; until the first edit the button
            // keeps the state the layout gives it.
            passBtn.setClickable(true);
            passBtn.setEnabled(true);
        } else {
            Log.d("Net", " false");
            passBtn.setClickable(false);
            passBtn.setEnabled(false);
        }
    }

    public boolean checkAll() {
        oldpassword = passOld.getText().toString();
        newpassword = passNew.getText().toString();
        againpassword = passAgain.getText().toString();
        return oldpassword.isEmpty() || newpassword.isEmpty() || againpassword.isEmpty();
    }

    @Override
    public void showLoading() {
        handler.sendEmptyMessage(AppInfo.APP_DIALOG_SHOW);
    }

    @Override
    public void showSuccess(String result) {
        // The reply must parse as SMSBean. Code 1 means the reset succeeded, and any other code
        // takes the failure branch.
        SMSBean smsBean = JSON.parseObject(result, SMSBean.class);
        if (smsBean.getCode() == 1) {
            showDialogSuccessOrFail(handler, true);
            showToast("密码修改成功", AppInfo.APP_TOAST_SUCCESS, handler);
            // On success the screen closes right after the toast is handed to the handler.
            finish();

        } else {
            showDialogSuccessOrFail(handler, false);
            showToast("修改密码失败！", AppInfo.APP_TOAST_ERROR, handler);
        }
    }


    @Override
    public void showFail(String message) {
        showDialogSuccessOrFail(handler, false);
        showToast("修改密码失败！", AppInfo.APP_TOAST_FAIL, handler);

    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered before the superclass teardown runs.
        removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
