/*
 * One listener serves all five rows and routes each click by view id. Four rows open their screens
 * with startActivity. The phone row uses a request code so onActivityResult can match the launch
 * and write the returned number into the row's right text. The activity joins the shared list in
 * onCreate and leaves it in onDestroy.
 */
package com.velnelin.dcp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.common.supertextview.SuperTextView;

/**
 * Settings: rows opening change password, bind phone (its new number comes back into the row),
 * feedback, policy and rules.
 */
public class SettingActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {
    @BindView(R.id.setting_toolbar)
    Toolbar settingToolbar;
    @BindView(R.id.setting_password)
    SuperTextView settingPassword;
    @BindView(R.id.setting_phone)
    SuperTextView settingPhone;
    @BindView(R.id.setting_feedback)
    SuperTextView settingFeedback;
    @BindView(R.id.setting_policy)
    SuperTextView settingPolicy;
    @BindView(R.id.setting_rules)
    SuperTextView settingRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        addActivity(this);
        onToolbarSetting(settingToolbar);
        onToolbarTitleInCentre("设置", settingToolbar);
        settingToolbar.setNavigationOnClickListener(v -> finish());
        // This activity is the listener for every row, so onClickListener must handle each of
        // these ids.
        settingPassword.setOnSuperTextViewClickListener(this);
        settingPhone.setOnSuperTextViewClickListener(this);
        settingFeedback.setOnSuperTextViewClickListener(this);
        settingPolicy.setOnSuperTextViewClickListener(this);
        settingRules.setOnSuperTextViewClickListener(this);
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        // A click whose id is not listed below is ignored.
        switch (superTextView.getId()) {
            case R.id.setting_password:
                startActivity(new Intent(this, PasswordSettingActivity.class));
                break;
            case R.id.setting_phone:
                // The request code lets onActivityResult tell this launch apart from any other
                // result.
                startActivityForResult(new Intent(this, PhoneResetActivity.class), AppInfo.APP_PHONE_RESET_REQCODE);
                break;
            case R.id.setting_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.setting_policy:
                startActivity(new Intent(this, PolicyActivity.class));
                break;
            case R.id.setting_rules:
                startActivity(new Intent(this, RulesActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first, so FragmentActivity can still deliver results that were meant for
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold: the matching request code, the phone-reset result code and a
        // non-null Intent. A cancelled screen or any other result code leaves the row unchanged.
        if (requestCode == AppInfo.APP_PHONE_RESET_REQCODE && resultCode == AppInfo.APP_PHONE_RESET_RESCODE && data != null) {
            settingPhone.setRightString(data.getStringExtra("phone"));
        }
    }

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }
}
