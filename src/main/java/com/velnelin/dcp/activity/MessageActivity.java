/*
 * Shows the message screen. It binds the views, joins the shared activity list, and sets a centred
 * title and a back arrow that finishes the screen. The state layout is put into its error view
 * with a default icon and an empty-messages text.
 */
package com.velnelin.dcp.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.utils.ProgressConstraintLayout;

/**
 * The user's messages: no endpoint serves it, so the state layout shows the empty state.
 */
public class MessageActivity extends BaseActivity {
    @BindView(R.id.message_toolbar)
    Toolbar messageToolbar;
    @BindView(R.id.message_state)
    ProgressConstraintLayout messageState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so the shared list drops this screen again.
        addActivity(this);
        onToolbarSetting(messageToolbar);
        onToolbarTitleInCentre("我的消息", messageToolbar);
        messageToolbar.setNavigationOnClickListener(v -> finish());
        messageState.showError(R.drawable.icon_default, "暂无消息", null, null, null);
    }

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }
}
