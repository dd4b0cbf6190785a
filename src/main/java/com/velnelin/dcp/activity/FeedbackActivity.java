/*
 * Provides a feedback form: a non-empty suggestion is sent through MinePresenter.addFeedBack, and
 * the presenter reports back through the BaseView callbacks. Those callbacks drive a LoadingDialog
 * whose success and failure texts are set up in initView.
 */
package com.velnelin.dcp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnelin.dcp.R;
import com.velnelin.dcp.presenter.MinePresenter;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.view.BaseView;

public class FeedbackActivity extends BaseActivity implements BaseView {


    private MinePresenter presenter;
    private LoadingDialog loadingDialog;
    @BindView(R.id.feed_toolbar)
    Toolbar feedToolbar;
    @BindView(R.id.feed_suggestion)
    AppCompatEditText feedSuggestion;
    @BindView(R.id.feed_commit)
    Button feedCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ButterKnife.bind(this);

        // initView must run after ButterKnife.bind, because it uses feedToolbar.
        initView();
    }

    private void initView() {

        onToolbarSetting(feedToolbar);
        presenter = new MinePresenter(this);
        loadingDialog = new LoadingDialog(this).setSuccessText("反馈成功").setFailedText("反馈失败");

        feedToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.feed_commit)
    public void onViewClicked() {

        String input = feedSuggestion.getText().toString();

        // Empty input is rejected with a toast and no request is sent.
        if (!TextUtils.isEmpty(input)) {
            presenter.addFeedBack(feedSuggestion.getText().toString());
        } else showToast("请输入意见内容", 3, this);

    }

    @Override
    public void showLoading() {
        // Each callback switches to the UI thread through runOnUiThread, so the presenter may call
        // it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public void showSuccess(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.loadSuccess();
            }
        });
    }

    @Override
    public void showFail(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.loadFailed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy; the null check covers a destroy that
        // happens before initView has run.
        if (loadingDialog != null) loadingDialog.close();
        super.onDestroy();
    }


}
