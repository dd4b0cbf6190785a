/*
 * Shows a full-screen dialog with a transparent window background, an amount line and an OK
 * button. Tapping the button calls openRedPackage on the listener given to setListener. Only the
 * single-Context constructor inflates layout_red_dialog and binds the views. The other
 * constructors pass straight to Dialog, and setMoney skips its update while the text view is
 * unbound.
 */
package com.velnelin.dcp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperButton;
import com.velnelin.dcp.listeners.OnRedPackageListener;

/**
 * 红包页
 * */

public class RedpackageDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.red_dialog_money)
    AppCompatTextView redDialogMoney;
    @BindView(R.id.red_dialog_ok)
    SuperButton redDialogOk;
    /**
     * May be null; the click is then ignored.
     */
    private OnRedPackageListener listener;
    public RedpackageDialog(@NonNull Context context) {
        super(context);
        // Done before inflating, so only the layout's own content is visible over the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initDialog(context);
    }

    public RedpackageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RedpackageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(OnRedPackageListener listener) {
        this.listener = listener;
    }

    public void initDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_red_dialog, null);
        setContentView(rootView);
        // Fills the @BindView fields from rootView. The click listener below needs redDialogOk,
        // which is null before this call.
        ButterKnife.bind(this, rootView);
        redDialogOk.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog window fills the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Touching outside does not dismiss the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.red_dialog_ok) {
            if (listener != null) {
                listener.openRedPackage();
            }
        }
    }

    public void setMoney(double money) {
        if (redDialogMoney != null) {
            // Double concatenation: setMoney(8.8) shows "8.8 元红包" and setMoney(5) shows "5.0 元红包".
            redDialogMoney.setText(money + " 元红包");
        }
    }
}
