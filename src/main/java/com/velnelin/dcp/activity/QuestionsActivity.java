/*
 * Shows a help list of questions in a vertical RecyclerView and opens a bottom sheet with the
 * matching answer when a row is tapped. onCreate binds the views and puts the
 * ProgressConstraintLayout into its loading state. initView then wires the adapter and switches
 * straight to content, because no request is made. A row click reaches onItemClick, which picks a
 * hard-coded title and answer by position and hands them to initDialog. The BaseView callbacks are
 * left empty.
 */
package com.velnelin.dcp.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnelin.dcp.R;
import com.velnelin.dcp.adapter.QuestionAdapter;
import com.velnelin.dcp.listeners.OnRecylerViewItemClickListener;
import com.velnelin.dcp.utils.ProgressConstraintLayout;
import com.velnelin.dcp.view.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * @Description: 问题list
 */
public class QuestionsActivity extends BaseActivity implements OnRecylerViewItemClickListener, BaseView {
    @BindView(R.id.question_toolbar)
    Toolbar questionToolbar;
    @BindView(R.id.question_recylerview)
    RecyclerView questionRecylerview;
    private QuestionAdapter adapter;
    private List<Map<String, String>> list;
    @BindView(R.id.question_state)
    ProgressConstraintLayout questionState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ButterKnife.bind(this);
        // Loading is shown before initView so the state view has a defined state while wiring;
        // initView ends by showing content.
        questionState.showLoading();
        initView();
        addActivity(this);
    }

    private void initView() {
        onToolbarSetting(questionToolbar);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        questionRecylerview.setLayoutManager(manager);
        list = new ArrayList<>();
        adapter = new QuestionAdapter(list);
        questionRecylerview.setAdapter(adapter);
        // Row clicks from the adapter come back to this activity through onItemClick.
        adapter.setClickListener(this);
        questionToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        questionState.showContent();
    }

    @Override
    public void onItemClick(View view) {
        // The tag must hold an Integer row position; a null tag throws when unboxed.
        int pos = (int) view.getTag();
        Log.d("Net", " click " + pos);
        // These single-space defaults are what the dialog shows for any position outside 0 to 4.
        String title = " ";
        String content = " ";
        switch (pos) {
            case 0:
                title = "什么是可提现余额";
                content = "“可提现余额”是指你可以用来消费、支付转账、提现到微信的额度限制";
                break;
            case 1:
                title = "提现规则是什么";
                content = "目前全民报销提现规则为：最低提现额度为50RMB";
                break;
            case 2:
                title = "提现的钱到哪里去了";
                content = "目前全民报销所有提现方式为微信，所以你提现的钱会通过全民报销账户打入你用于登录全民报销的微信账户钱包中，你在提现后请前往微信钱包查看钱包零钱。";
                break;
            case 3:
                title = "如何查看我的钱包明细";
                content = "手机登录全民报销，点击右下角【我的】-【我的钱包】，点击右上角【零钱明细】即可查看钱包的账单明细，包括收入和提现记录。";
                break;
            case 4:
                title = "提示申请提现成功，但是钱没到账";
                content = "全民报销的提现方式是通过微信进行支付，当提醒“申请提现成功”后，后台会把提现金额打入用户登录的全民报销的微信账户中，请前往微信查看，由于网络或微信原因导致提现金额未能及时打入账户中，请耐心等待或者联系微信客服";
                break;
                default:
                    break;
        }
        initDialog(title, content);
    }

    private void initDialog(String title, String content) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        // Inflated without a parent; setContentView later gives it one, which is why the behavior
        // lookup below must come after that call.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_showanswer, null);
        AppCompatTextView toptextView = dialogView.findViewById(R.id.question_bottom_title);
        AppCompatTextView textView = dialogView.findViewById(R.id.question_bottom_content);
        toptextView.setText(title);
        textView.setText(content);
        // Tapping the title closes the sheet.
        toptextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        bottomSheetDialog.setContentView(dialogView);
        // The parent exists only after setContentView, and BottomSheetBehavior.from fails if that
        // parent carries no bottom sheet behavior.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // The peek height is twice the screen height, so a 1920 px screen gives 3840. The
        // collapsed sheet is therefore taller than the screen and shows the whole answer rather
        // than a partial peek.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Swiping the sheet away hides it. The dialog is then dismissed and the behavior
                // reset to collapsed, so it is not left in the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });
        bottomSheetDialog.show();
    }

    private int getWindowHeight() {
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels * 2;
    }

    /**
     * The BaseView callbacks do nothing here because this screen sends no presenter requests.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showSuccess(String data) {
    }

    @Override
    public void showFail(String errorMsg) {
    }
}
